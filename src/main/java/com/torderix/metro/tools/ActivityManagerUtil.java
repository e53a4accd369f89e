/*
 * Keeps one process-wide list of activities that callers register with addActivity. They can then
 * be finished one at a time, by class, or all at once before exit ends the process. It also finds
 * the name of the running process by matching its pid.
 */
package com.torderix.metro.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtil {
    private static ActivityManagerUtil mActivityManagerUtils = new ActivityManagerUtil();
    /**
     * Holds strong references until an activity is removed through finishActivity or
     * finishActivityclass.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        return mActivityManagerUtils;
    }

    /**
     * Adding the same activity twice stores it twice.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);

    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void exit() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }


    public void finishActivityclass(Class<?> cls){

        if (activities != null) {
            for (Activity activity : activities) {
                // Matches the exact runtime class only, so subclasses of cls are not finished.
                if (activity.getClass().equals(cls)){
                    activities.remove(activity);
                    finishActivity(activity);
                    // Stops after the first match, so only one instance of the class is finished
                    // even if several are registered.
                    break;
                }
            }
        }
    }

    public String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Null when no running process entry has this pid.
        return null;
    }
}
