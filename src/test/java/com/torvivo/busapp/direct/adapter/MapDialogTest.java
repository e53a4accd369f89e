/*
 * Checks the map chooser dialog. Only map apps installed on the device may be offered, and
 * choosing Baidu must start its direction link for the place and notify the dialog's listener.
 */
package com.torvivo.busapp.direct.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.torvivo.busapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapDialogTest {

    /** Only installed map apps are offered; Baidu gets the place converted to BD-09, and choosing one closes the dialog. */
    @Test
    public void offersInstalledMapsAndHandsThePlaceOver() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Only Baidu's package is installed, so isMap() must report a usable map app and the Gaode
        // row must stay hidden.
        shadowOf(activity.getPackageManager()).installPackage(baidu);
        // A one-element array lets the lambda record the listener call, because a captured local
        // must be effectively final.
        final boolean[] closed = new boolean[1];
        MapDialog dialog = new MapDialog(activity, R.style.AnimBottom, 31.2304, 121.4737, "人民广场");
        dialog.setDialogListener(() -> closed[0] = true);
        assertTrue(dialog.isMap());
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.gaodeMap).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.baiduMap).getVisibility());
        dialog.findViewById(R.id.baiduMap).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The link's latitude begins 31.236, not the given 31.2304, so a point passed through
        // unconverted fails here. The data string doubles as the failure message.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("baidumap://map/direction?destination=latlng:31.236"));
        // The place name and the app's package as source follow the coordinates after a "|".
        assertTrue(intent.getDataString().endsWith("|name:人民广场&src=com.torvivo.busapp"));
        assertTrue(closed[0]);
    }
}
