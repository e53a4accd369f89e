/*
 * Drives AppBrowserActivity the way other screens reach it: start() is called on a plain host
 * Activity, and the Intent it fires is taken from the host's shadow and replayed into a newly
 * built browser. The test therefore checks both what start() puts in the Intent and how the
 * browser reads it back.
 */
package com.torvivo.busapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.torvivo.busapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBrowserActivityTest {

    /** A page opened with _ns=true loads in the X5 view and offers sharing; back with no history closes it. */
    @Test
    public void opensPageWithShareButton() {
        Activity from = Robolectric.setupActivity(Activity.class);
        AppBrowserActivity.start(from, "http://127.0.0.1:18080/files/app/download.html?_ns=true");
        // Robolectric only records the started Intent and does not launch it, so the browser has
        // to be built from it by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        AppBrowserActivity browser = Robolectric.buildActivity(AppBrowserActivity.class, intent).setup().get();

        WebView webView = browser.findViewById(R.id.browser_webView);
        assertEquals("http://127.0.0.1:18080/files/app/download.html?_ns=true", webView.getUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.base_right_image).getVisibility());
        // The web view has no history yet, so the back button finishes the Activity instead of
        // stepping back a page.
        browser.findViewById(R.id.base_back_img).performClick();
        assertTrue(browser.isFinishing());
    }
}
