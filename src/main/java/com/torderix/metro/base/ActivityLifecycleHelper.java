/*
 * Receives Android's per-activity lifecycle calls once registered on the Application. Activities
 * created before registration are never added, so registration belongs in Application.onCreate.
 */
package com.torderix.metro.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torderix.metro.tools.ActivityManagerUtil;

/**
 * Keeps ActivityManagerUtil's page list current: every page is added when created and removed
 * when destroyed.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManagerUtil.getInstance().addActivity(activity);
    }

    /**
     * The remaining hooks do nothing; the list needs only creation and destruction.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for pages the system destroys as well as those finished in code, so the list drops
        // both.
        ActivityManagerUtil.getInstance().finishActivity(activity);
    }
}
