/*
 * Forwards info messages to Android's Log.i only after setLogLever has set a level of 2 or more.
 * The level starts at 0, so by default nothing is logged.
 */
package com.miterix.swsdk.utils;

import android.util.Log;

import androidx.annotation.Keep;

public class SoundLog {
    private static int logLevel;

    @Keep
    public static void setLogLever(int lever) {
        logLevel = lever;
    }

    public static void logInfo(String tag, String msg) {
        if (logLevel >= 2) {
            Log.i(tag, msg);
        }

    }
}
