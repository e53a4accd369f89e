/*
 * Shows a short toast through the application context and returns early for a null context or
 * empty message.
 */
package com.torderix.metro.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtil {

    public static void showMessage(Context context, String message) {
        // A detached fragment passes a null context, and an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
