/*
 * Common contract for the console and file loggers: one write method per level taking a tag and
 * message, an error overload for throwables, a threshold from Level, and a debug-mode switch.
 */
package com.torderix.metro.logger.base;

/**
 * Description:logger接口类，规范操作logger
 * Package:com.torderix.metro.logger.base
 */
public interface ILogger {

    void v(String tag, String msg);


    void d(String tag, String msg);


    void i(String tag, String msg);


    void w(String tag, String msg);


    void e(String tag, String msg);

    void e(String tag, Throwable e);

    /**
     * 设置LOG输出级别
     *
     * @param level Level.VERBOSE:VERBOSE级别;
     *              Level.DEBUG:DEBUG及DEBUG以上级别;
     *              Level.INFO:INFO及INFO以上级别;
     *              Level.WARN:WARN及WARN以上级别;
     *              Level.ERROR:ERROR及ERROR以上级别
     */
    void setLogLevel(int level);

    /**
     * 是否是DEBUG模式，DEBUG模式可能会输出更多log
     *
     * @param isDebug
     */
    void setDebug(boolean isDebug);
}
