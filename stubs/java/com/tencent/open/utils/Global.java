package com.tencent.open.utils;

import android.app.ActivityThread;
import android.app.Application;

/**
 * Stand-in for the Tencent Open SDK's Global (not served): the running app's package name.
 */
public class Global {
    public static String getPackageName() {
        Application app = ActivityThread.currentApplication();
        return app == null ? "" : app.getPackageName();
    }
}
