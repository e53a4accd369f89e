/*
 * Robolectric tests that drive LocationPlugin through the CordovaHost bridge and read each answer
 * from the returned Callback. In the first test, getCurrentPosition fails before startService
 * runs. Once location permissions are granted, GPS is enabled and a fix is simulated, the same
 * call returns that fix and isGPSOpen answers true. The second test denies the permission request
 * that startService raises when nothing was granted, and checks the answer the plugin gives for
 * that refusal.
 */
package com.torvivo.busapp.framework.cordova.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvivo.busapp.framework.cordova.CordovaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {

    @Test
    public void startServiceThenGetCurrentPositionAnswersTheFix() throws Exception {
        // Granting both permissions first keeps startService off the permission-request path,
        // which the second test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CordovaHost host = CordovaHost.page();
        // No service is running yet, so the plugin has no fix and must answer with a
        // LOCATION_FAILURE message.
        CordovaHost.Callback before = host.exec("LocationPlugin", "getCurrentPosition", "[]");
        assertTrue(before.message().contains("LOCATION_FAILURE"));

        LocationManager manager = (LocationManager) host.activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the shadow manager before startService. This lets startService succeed
        // and lets the later isGPSOpen call answer true.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(host.exec("LocationPlugin", "startService", "[]").ok());
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.0792);
        fix.setLongitude(119.6474);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix reaches listeners registered on the shadow LocationManager. The loop
        // below keeps idling the main looper and asking again until the plugin reports it.
        shadowOf(manager).simulateLocation(fix);
        CordovaHost.Callback cb = null;
        // This makes up to 100 rounds of idle, ask and a 50 ms sleep, so the fix has about five
        // seconds to show up. cb keeps the last answer even if no round succeeded.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cb = host.exec("LocationPlugin", "getCurrentPosition", "[]");
            if (cb.ok()) {
                break;
            }
            Thread.sleep(50);
        }
        // The message is a JSON string whose text is a JSON object. Wrapping it as [message] and
        // taking element 0 unquotes it before fastjson parses the object. The 1e-6 tolerance
        // absorbs rounding of the stored coordinates.
        JSONObject position = JSON.parseObject(new org.json.JSONArray("[" + cb.message() + "]").getString(0));
        assertEquals(29.0792, position.getDoubleValue("latitude"), 1e-6);
        assertEquals(119.6474, position.getDoubleValue("longitude"), 1e-6);
        // isGPSOpen answers the bare text true, not a quoted JSON string.
        assertTrue(host.exec("LocationPlugin", "isGPSOpen", "[]").message().equals("true"));
    }

    @Test
    public void startServiceRefusedForGoodAnswersOne() throws Exception {
        CordovaHost host = CordovaHost.page();
        // No permission is granted in this test, so startService has to ask for one. Idling the
        // looper lets that request reach the activity, where the shadow records it.
        CordovaHost.Callback cb = host.exec("LocationPlugin", "startService", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(host.activity).getLastRequestedPermission();
        // Every requested permission is answered PERMISSION_DENIED. The answer goes back through
        // onRequestPermissionsResult with the recorded request code, so the plugin can match it to
        // its pending call. The expected answer is the quoted string "1", not a bare number.
        int[] denied = new int[ask.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        host.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // no rationale to show any more: the user chose "don't ask again"
        assertEquals("\"1\"", cb.message());
    }
}
