/*
 * Opens the map chooser dialog for a route between two points and clicks its entries. The Tencent
 * entry must start a route URI whose destination is the converted coordinate. With the Baidu app
 * absent, the Baidu entry must show an alert whose second button opens a browser view of the Baidu
 * web map.
 */
package com.torderix.metro.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.torderix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The map chooser: Tencent's route page, and a missing Baidu app offering its web map. */
@RunWith(RobolectricTestRunner.class)
public class NavigationUtilTest {

    @Test
    public void opensTheChosenMapRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.showNavigation(activity, 31.49, 120.29, 31.5, 120.3, "Station");
        Dialog chooser = ShadowDialog.getLatestDialog();

        chooser.findViewById(R.id.tv_tengxun).performClick();
        Uri route = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("apis.map.qq.com", route.getHost());
        // the Baidu destination is converted to the GCJ-02 coordinates Tencent takes
        String[] to = route.getQueryParameter("tocoord").split(",");
        // A tolerance of 1e-6 still checks all six decimals of the converted value while allowing
        // for floating-point rounding.
        assertEquals(31.494339, Double.parseDouble(to[0]), 1e-6);
        assertEquals(120.293405, Double.parseDouble(to[1]), 1e-6);

        chooser.findViewById(R.id.tv_baidu).performClick();
        // This alert is the latest dialog, shown because the Baidu app is not installed in the
        // test environment.
        Dialog notInstalled = ShadowDialog.getLatestDialog();
        ((ViewGroup) notInstalled.findViewById(R.id.bwt_alert_buttons)).getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("api.map.baidu.com", web.getData().getHost());
    }
}
