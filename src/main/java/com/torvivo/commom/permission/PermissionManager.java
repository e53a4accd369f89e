/*
 * Requests the fine and coarse location permissions through DynamicPermissionEmitter and checks
 * whether any permissions are still ungranted. The result callback looks up each requested
 * permission and calls shouldShowRequestPermissionRational on those not granted. lacksPermissions
 * asks ContextCompat about each permission in turn.
 */
package com.torvivo.commom.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Map;

public class PermissionManager {
    public static void requestPermission(final AppCompatActivity appCompatActivity) {
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        DynamicPermissionEmitter mDps = new DynamicPermissionEmitter(appCompatActivity);
        mDps.emitterPermission(new DynamicPermissionEmitter.ApplyPermissionsCallback() {
            @Override
            public void applyPermissionResult(Map<String, DynamicPermissionEntity> permissionCallback) {
                // Only the two requested permissions are examined. A permission missing from the
                // result map is skipped.
                for (String permission : permissions) {
                    DynamicPermissionEntity dynamicPermission = permissionCallback.get(permission);
                    if (dynamicPermission == null) {
                        continue;
                    }
                    if (!dynamicPermission.isGranted()) {
                        dynamicPermission.shouldShowRequestPermissionRational();
                    }
                }
            }
        }, permissions);
    }

    //判断单个权限是否未授予
    private static boolean lacksPermission(Context context, String permission) {
        // This is true only for PERMISSION_DENIED, the one value other than PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first missing permission and returns true. An empty array returns false, the
     * same as all granted.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                Log.e("TAG", "-------没有开启权限");
                return true;
            }
        }
        Log.e("TAG", "-------权限已开启");
        return false;
    }
}
