package com.torvivo.commom.utils.log;

import android.util.Log;

public class PalLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
