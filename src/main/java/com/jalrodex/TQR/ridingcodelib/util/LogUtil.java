/*
 * Writes to Android's Log behind one static switch, with a tag taken from a string, from a class,
 * or from the class of any other object.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.util.Log;

/**
 * 日志管理
 * <p>
 * 日志打印
 */
public class LogUtil {
    /**
     * When false, both log methods do nothing.
     */
    private static boolean enabled = true;

    /**
     * 日志标记
     */
    private static String getTag(Object tag) {
        // A String is used as given, a Class gives its simple name, and any other object gives its
        // class's simple name; passing an HttpUtil instance, for example, gives "HttpUtil".
        if (tag == null) {
            tag = "null";
        } else if (!(tag instanceof String)) {
            if (!(tag instanceof Class<?>)) {
                tag = tag.getClass();
            }
            tag = ((Class<?>) tag).getSimpleName();
        }
        return (String) tag;
    }

    /**
     * 常规日志
     */
    public static void logInfo(Object tag, Object message) {
        if (enabled) {
            Log.i(getTag(tag), toLogString(message));
        }
    }

    /**
     * 异常日志
     */
    public static void logError(Object tag, Throwable throwable) {
        if (enabled) {
            // Only the throwable's toString is logged, without the stack trace; a null throwable
            // throws NullPointerException.
            Log.e(getTag(tag), throwable.toString());
        }
    }

    private static String toLogString(Object obj) {
        return obj == null ? "null" : obj.toString();
    }
}
