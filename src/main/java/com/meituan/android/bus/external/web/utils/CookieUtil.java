/*
 * Turns on cookie acceptance for WebViews process-wide, creating the legacy sync manager first on
 * devices older than Lollipop.
 */
package com.meituan.android.bus.external.web.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class CookieUtil {

    private CookieUtil() {
    }

    /** Makes the WebView keep cookies (before Android 5 its cookie store must be created first). */
    @SuppressWarnings("deprecation")
    public static void initCookie(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Uses the application context so the sync manager does not hold on to an activity.
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
