package com.igexin.b.a.c;

import android.util.Log;

/** Stand-in for the Getui push SDK's logger: writes to logcat under "GetuiSDK". */
public class b {

    public static void a(String message) {
        Log.d("GetuiSDK", message);
    }
}
