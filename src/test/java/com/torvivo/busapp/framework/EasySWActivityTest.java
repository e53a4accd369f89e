package com.torvivo.busapp.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.torvivo.busapp.activity.SecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EasySWActivityTest {

    /** A page that the router opens, as SecondActivity gets it (extra origin_url). */
    private SecondActivity open(String originUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class);
        intent.putExtra("origin_url", originUrl);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageWithoutBackButtonClosesOnlyOnSecondBack() {
        SecondActivity activity = open("/city-app/useragreement.html?_tv=true&_bbv=false");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(com.torvivo.busapp.R.string.press_back_again_to_close), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackAfterTheIntervalAsksAgain() {
        SecondActivity activity = open("/city-app/useragreement.html?_tv=true&_bbv=false");
        activity.onBackPressed();
        SystemClock.sleep(EasySWActivity.CLOSE_BACK_INTERVAL + 1);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageWithBackButtonClosesOnFirstBack() {
        SecondActivity activity = open("/city-app/useragreement.html?_tv=true&_bbv=true");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
