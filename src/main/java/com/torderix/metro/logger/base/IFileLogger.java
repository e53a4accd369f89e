/*
 * Contract for file-backed loggers: getters and setters for the log directory, formatter,
 * file-name prefix and a separate SDK directory, plus the current file's name.
 */
package com.torderix.metro.logger.base;

import java.util.logging.Formatter;

/**
 * 文件Logger接口类，规范操作logger
 */
public interface IFileLogger {

    // 获取Logger的Formatter
    Formatter fileFormatter();

    // 获取Log文件的保存目录
    String logDirectory();

    // 获取SDK Log文件的保存目录
    String sdkLogDirectory();

    // 设置Log文件的保存目录和formatter
    void setLogDirectoryAndFormatter(String directory, Formatter formatter);

    void setSDKLogDirectory(String dir);

    // 设置log文件名前缀
    void setFileNamePrefix(String prefix);

    String getCurrFileName();

}
