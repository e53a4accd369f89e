package com.torvivo.commom.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {
    private final Activity activity;

    public IntentUtils(Activity activity) {
        this.activity = activity;
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
