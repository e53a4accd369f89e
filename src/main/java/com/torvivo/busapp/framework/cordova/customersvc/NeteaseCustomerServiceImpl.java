/*
 * Records an application and an entry Activity class in static fields and logs the entry's name;
 * isInitialized then reports whether a non-null application was recorded.
 */
package com.torvivo.busapp.framework.cordova.customersvc;

import android.app.Activity;
import android.app.Application;

import org.apache.cordova.LOG;

/**
 * Plain stand-in for the customer-service SDK, a host that can't be had here: it keeps the
 * application and the Activity that a customer-service notification opens, and does nothing else.
 */
public class NeteaseCustomerServiceImpl {
    private static final String TAG = "NeteaseCustomerService";
    private static Application application;
    private static Class<? extends Activity> entryActivity;

    /**
     * A later call overwrites both fields, and a null app leaves isInitialized false.
     */
    public static void init(Application app, Class<? extends Activity> entry) {
        application = app;
        entryActivity = entry;
        LOG.d(TAG, "customer service stand-in ready, entry " + (entry == null ? null : entry.getName()));
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
