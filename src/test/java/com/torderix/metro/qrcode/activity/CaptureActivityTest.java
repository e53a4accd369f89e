/*
 * Runs the QR scanner with camera permission granted. A rule for the TQR: prefix is registered
 * with a callback, the activity is set up, and its preview surface is created by hand. Decoded
 * results are injected as decode_succeeded messages on the activity's handler to cover three
 * outcomes: a rule match that finishes with the text as result, a web address that opens the
 * in-app browser, and other text that opens the error page. Last, the light button switches the
 * flash to torch.
 */
package com.torderix.metro.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torderix.R;
import com.torderix.metro.qrcode.BwtScanCodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The scanner opens the camera, hands a decoded code on by the scan rules, and turns the torch on. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Posts a QR_CODE result to the activity's handler as a decode_succeeded message, then idles
     * the main looper so it is handled before the caller asserts.
     */
    private static void decoded(CaptureActivity activity, String text) {
        activity.getHandler().obtainMessage(R.id.decode_succeeded, new Result(text, null, null, BarcodeFormat.QR_CODE))
                .sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scansACodeAndHandsItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BwtScanCodeManager.getInstance().addRules("ticket", "TQR:");
        String[] matched = new String[1];
        // The callback writes the matched rule name into a one-slot array, because a lambda can
        // change captured state only through an effectively final reference.
        BwtScanCodeManager.getInstance().registerRuleCallBack((name, rule, result) -> matched[0] = name);

        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test gets no real surface callback, so surfaceCreated is called directly; the crop
        // rect must exist afterwards.
        activity.surfaceCreated(activity.scanPreview.getHolder());
        assertNotNull(activity.getCropRect());

        decoded(activity, "TQR:123");
        assertEquals("ticket", matched[0]);
        // A rule match sets RESULT_OK, with the scanned text in the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("TQR:123", shadowOf(activity).getResultIntent().getStringExtra("result"));

        decoded(activity, "http://127.0.0.1:18080/page");
        // A web address matches no rule, so the browser activity is started with the address in
        // its url extra.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torvivo.busapp.activity.AppBrowserActivity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page", page.getStringExtra("url"));

        decoded(activity, "some text");
        // Text that is neither a rule match nor a web address goes to the error page under
        // key_qr_code_result.
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodeErrorResultActivity.class.getName(), error.getComponent().getClassName());
        assertEquals("some text", error.getStringExtra("key_qr_code_result"));

        activity.mIvLight.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.getCameraManager().getCamere().getParameters().getFlashMode());
        // Runs the rest of the lifecycle so the activity and its camera use are torn down in
        // order.
        controller.pause().stop().destroy();
    }
}
