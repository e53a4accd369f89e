/*
 * Prints each message to Android's Log at the matching priority, but only when the flag that
 * AbstractLogger derives from setLogLevel allows it, so output stays off until a level is set. The
 * throwable overload passes an empty message and lets Log append the stack trace.
 */
package com.torderix.metro.logger.logger;

import android.util.Log;

import com.torderix.metro.logger.base.AbstractLogger;

/**
 * Description:LOG输出到Console
 * Package:com.torderix.metro.logger.logger
 */
public class ConsoleLogger extends AbstractLogger {

    @Override
    public void v(String tag, String msg) {
        if (isVerboseEnable()) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (isDebugEnable()) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (isInfoEnable()) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (isWarnEnable()) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (isErrorEnable()) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void e(String tag, Throwable throwable) {
        if (isErrorEnable()) {
            Log.e(tag, "", throwable);
        }
    }
}
