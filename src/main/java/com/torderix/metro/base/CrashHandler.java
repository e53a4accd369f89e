/*
 * Singleton that puts itself in front of the process-wide default handler. init saves the previous
 * handler and installs this one; each uncaught exception is logged with its stack trace, then
 * passed on.
 */
package com.torderix.metro.base;

import android.content.Context;

import com.torderix.metro.logger.Logger;
import com.torderix.metro.logger.formatter.SimpleFormatter;

/**
 * 未捕获异常处理：写入日志后交给系统原有的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so that the singleton holds no activity.
        mContext = context.getApplicationContext();
        // Skipping a repeat init keeps mDefaultHandler from pointing at this instance, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e("e", CrashHandler.class.getName(), "uncaughtException", SimpleFormatter.formatThrowable(throwable));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
