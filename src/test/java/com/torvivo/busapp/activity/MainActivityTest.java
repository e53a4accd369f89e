package com.torvivo.busapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.fragment.SimplePageFragment;
import com.torvivo.busapp.framework.fragment.TabFragment;
import com.torvivo.busapp.framework.widget.CustomTabBar;
import com.torvivo.busapp.view.PrivacyDialog;
import com.torvivo.commom.user.MainSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    @Test
    public void freshInstallAsksConsentThenShowsTabPageWithItsFirstCordovaPage() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertNull(page(activity));

        dialog.findViewById(R.id.agreeTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MainSetting.getAppOpenFirst(activity));
        TabFragment tab = (TabFragment) page(activity);
        CustomTabBar bar = tab.getView().findViewById(R.id.bottom_navigation_bar);
        assertEquals(3, bar.getTabitemList().size());
        assertEquals("首页", bar.getTabName(0));
        Fragment first = tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content);
        assertTrue(first instanceof SimplePageFragment);
        // CordovaFragment.createViews gives the page's web view the id 100.
        WebView webView = first.getView().findViewById(100);
        assertEquals("file:///android_asset/www/city-app/home.html", shadowOf(webView).getLastLoadedUrl());

        // The page's UIPlugin hides the tab bar through MainActivity.tabbarHandler.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putBoolean("isTabbar", false);
        msg.setData(b);
        MainActivity.tabbarHandler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.notagreeTv).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(MainSetting.getAppOpenFirst(activity));
    }

    @Test
    public void storedConsentGoesStraightToTheTabPage() {
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(page(activity) instanceof TabFragment);
    }
}
