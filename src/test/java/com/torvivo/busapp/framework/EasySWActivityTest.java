/*
 * Tests back-key handling on pages the router opens. With the back button hidden (_bbv=false), a
 * first back only toasts "press again", and a second back within
 * EasySWActivity.CLOSE_BACK_INTERVAL closes the page; once the interval has passed, the prompt
 * starts over. With the back button shown, the first back closes the page. Pages are reached
 * through XbRoute from a plain host and must land on SecondActivity.
 */
package com.torvivo.busapp.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;


import com.torvivo.busapp.activity.SecondActivity;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.router.route.XbRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EasySWActivityTest {

    /** A page that the router opens, as the consent dialog's links open theirs. */
    private SecondActivity open(String url) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(url).navigation(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        // Idling the main looper runs the work the page posted during setup, so it is fully ready
        // before the back presses.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageWithoutBackButtonClosesOnlyOnSecondBack() {
        SecondActivity activity = open("xbapp://open/city-app/useragreement.html?_tv=true&_bbv=false");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(com.torvivo.busapp.R.string.press_back_again_to_close), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackAfterTheIntervalAsksAgain() {
        SecondActivity activity = open("xbapp://open/city-app/privacypolicy.html?_tv=true&_bbv=false");
        activity.onBackPressed();
        // Sleeping one millisecond past the interval makes the second press count as a new first
        // press, so it toasts again instead of closing.
        SystemClock.sleep(EasySWActivity.CLOSE_BACK_INTERVAL + 1);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageWithBackButtonClosesOnFirstBack() {
        // With _bbv=true the back button is shown, so one back press must close the page.
        SecondActivity activity = open("xbapp://open/city-app/useragreement.html?_rv=false&_tv=true&_abs=true&_bbv=true&_im=true");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
