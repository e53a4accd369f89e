/*
 * Drives DynamicPermissionEmitter through a request for fine and coarse location. While both are
 * missing, it requests them and calls back only once the activity's result arrives, handing over
 * each permission's grant state. Once both are held, a new emission calls back at once with no
 * request.
 */
package com.torvivo.commom.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DynamicPermissionEmitterTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    @Test
    public void asksForMissingPermissionsAndHandsOnTheUsersAnswer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final Map<String, DynamicPermissionEntity> result = new HashMap<>();
        DynamicPermissionEmitter.ApplyPermissionsCallback callback = new DynamicPermissionEmitter.ApplyPermissionsCallback() {
            @Override
            public void applyPermissionResult(Map<String, DynamicPermissionEntity> entities) {
                result.putAll(entities);
            }
        };
        assertTrue(PermissionManager.lacksPermissions(activity, new String[]{FINE, COARSE}));

        new DynamicPermissionEmitter(activity).emitterPermission(callback, FINE, COARSE);
        // The result is still empty right after emitting, because the callback waits for the
        // user's answer.
        assertTrue(result.isEmpty());
        assertEquals(FINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // the user allows fine location only
        shadowOf(activity.getApplication()).grantPermissions(FINE);
        // The shadow's permission state is updated before the result is delivered, so a check of
        // the granted state agrees with the answer passed in.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{FINE, COARSE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(result.get(FINE).isGranted());
        assertFalse(result.get(COARSE).isGranted());

        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        result.clear();
        // With both permissions granted, this emitter fills the result during the call itself,
        // with no request to answer.
        new DynamicPermissionEmitter(activity).emitterPermission(callback, FINE, COARSE);
        assertTrue(result.get(COARSE).isGranted());
        assertFalse(PermissionManager.lacksPermissions(activity, new String[]{FINE, COARSE}));
    }
}
