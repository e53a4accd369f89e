/*
 * Opens the system app-details settings screen for the calling app's own package, using a
 * "package" scheme URI.
 */
package com.torderix.metro.qrcode.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的系统设置页，以便用户打开权限
 */
public class JumpPermissionUtil {

    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // No FLAG_ACTIVITY_NEW_TASK is added, which is why an Activity is required here.
        activity.startActivity(intent);
    }
}
