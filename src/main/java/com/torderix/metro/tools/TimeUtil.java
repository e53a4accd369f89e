/*
 * Formats the current time in the default locale with the given pattern, creating a new formatter
 * on each call.
 */
package com.torderix.metro.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 按 pattern 格式化当前时间
     */
    public static String getCurrDate(String pattern) {
        // An invalid pattern throws IllegalArgumentException to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
