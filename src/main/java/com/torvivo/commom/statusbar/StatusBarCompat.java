package com.torvivo.commom.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and translucency for the pages.
 */
public class StatusBarCompat {
    private static final IStatusBar IMPL = new StatusBarKitkatImpl();

    public static void setStatusBarColor(Activity activity, int color) {
        IMPL.setStatusBarColor(activity.getWindow(), color);
    }

    /** Lets the content draw under the status bar, or stops it. */
    public static void setTranslucent(Window window, boolean translucent) {
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        internalSetFitsSystemWindows(window, !translucent);
    }

    static void internalSetFitsSystemWindows(Window window, boolean fitSystemWindows) {
        ViewGroup content = window.findViewById(android.R.id.content);
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fitSystemWindows);
        }
    }
}
