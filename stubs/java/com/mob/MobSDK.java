package com.mob;

import android.content.Context;

/** Stand-in for MobSDK, which is not served: keeps the app context that ShareSDK uses. */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
