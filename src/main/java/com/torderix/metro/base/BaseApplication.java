/*
 * Keeps a static handle to the application and registers an ActivityLifecycleHelper for activity
 * callbacks, but only in the main process.
 */
package com.torderix.metro.base;

import android.app.Application;

import com.torderix.metro.tools.ActivityManagerUtil;

public class BaseApplication extends Application {

    private ActivityLifecycleHelper helper;
    private static BaseApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = ActivityManagerUtil.getInstance().getCurrentProcessName(this);
        // Other processes, whose name differs from the package name, return early, so in them
        // getINSTANCE and getHelper return null.
        if (!processName.equals(getPackageName())) {
            return;
        }
        INSTANCE = this;
        helper = new ActivityLifecycleHelper();
        registerActivityLifecycleCallbacks(helper);
    }


    public ActivityLifecycleHelper getHelper() {
        return helper;
    }

    public static BaseApplication getINSTANCE() {
        return INSTANCE;
    }
}
