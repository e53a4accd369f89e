/*
 * Runs UpgradeUtil.checkUpgrade from a plain activity against the stub server, which reports a
 * newer version, and examines the UpgradeDialog it shows. With the progress dialog, the notice
 * list and the update button are checked. Without it, a second check right after the first dialog
 * is dismissed must not show another. check() is the shared driver: it waits for the callback's
 * plugin result while running the main looper, so posted dialog work happens.
 */
package com.torvivo.busapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.view.UpgradeDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeUtilTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start(StubServer.PORT);
    }

    /** Version 1.2.4 is behind the server's 2.0.0: the dialog lists the notice, "update" opens the download page. */
    @Test
    public void checkShowsNoticeAndOpensDownloadPage() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        check(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        RecyclerView notice = dialog.findViewById(R.id.rv_upgrade_msg);
        // The adapter's two items are the notice lines served by the stub.
        assertEquals(2, notice.getAdapter().getItemCount());

        dialog.findViewById(R.id.btn_update).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/app/download.html"));
        // Clicking update both starts the view intent and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Without the progress dialog, an optional update is offered once a day. */
    @Test
    public void quietCheckOffersUpdateOncePerDay() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        check(activity, false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        check(activity, false);
        // No new dialog was created, so the latest one is still the dismissed first dialog.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    private static void check(Activity activity, boolean showProgress) {
        final PluginResult[] result = new PluginResult[1];
        // The callback context gets a null web view. Overriding sendPluginResult keeps the result
        // in the array and sends nothing onward.
        UpgradeUtil.checkUpgrade(activity, showProgress, new CallbackContext("upgrade", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result[0] = pluginResult;
            }
        });
        // Waits up to 750 passes of 20 ms, about 15 seconds. Idling the main looper on each pass
        // runs the responses and dialog work posted there.
        for (int i = 0; i < 750 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The sleep's checked exception is wrapped because check declares none.
                throw new IllegalStateException(e);
            }
        }
        assertNotNull("no answer", result[0]);
    }
}
