/*
 * Runs once per process and turns on cookie acceptance for WebViews.
 */
package com.meituan.android.bus.external.web;

import android.webkit.CookieManager;

/**
 * Process-wide WebView setup, done once before the first bridge page loads.
 */
public final class WebSetup {

    private static boolean initialized;

    private WebSetup() {
    }

    /**
     * The method is synchronized, so two first callers on different threads cannot both run the
     * setup. Every later call returns at once.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        CookieManager.getInstance().setAcceptCookie(true);
        initialized = true;
    }
}
