/*
 * Sets the window's status bar color from a color resource, doing nothing where that can't be
 * done.
 */
package com.torderix.metro.base.systemattr;

import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * @param colorRes 颜色资源 id，如 R.color.base_white_translucent
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // A detached fragment passes a null activity; below API 21 the color cannot be set.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // ContextCompat.getColor resolves the resource id to an ARGB value and throws
        // Resources.NotFoundException for an unknown id.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
