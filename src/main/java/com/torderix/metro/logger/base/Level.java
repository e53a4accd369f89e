package com.torderix.metro.logger.base;

/**
 * Description:Log级别
 * Package:com.torderix.metro.logger.base
 */
public interface Level {

    /**
     * 默认Log级别，不输出任何Log
     */
    int OFF = 0;

    /**
     * 只输出ERROR级别的Log
     */
    int ERROR = 1;

    /**
     * 输出WARN及WARN以上级别的Log
     */
    int WARN = 2;

    /**
     * 输出INFO及INFO以上级别的Log
     */
    int INFO = 3;

    /**
     * 输出DEBUG及DEBUG以上级别的Log
     */
    int DEBUG = 4;

    /**
     * 输出VERBOSE级别的Log，输出所有Log
     */
    int VERBOSE = 5;

}
