/*
 * Static helpers that format the current time in the default time zone; each call creates its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.torderix.metro.logger.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    /**
     * 取得当前日期
     *
     * @return
     */
    public static String getCurrDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return sdf.format(cal.getTime());
    }

    public static String getCurrDatePro() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return sdf.format(cal.getTime());
    }

    public static long getCurrDateLong() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The 14-digit yyyyMMddHHmmss value fits in a long and, with the year first, orders
        // numerically by time.
        return Long.parseLong(sdf.format(cal.getTime()));
    }

    public static String getCurrDate(String formatStr) {
        SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
        Calendar cal = Calendar.getInstance();
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return fmt.format(cal.getTime());
    }

}
