/*
 * Checks runtime permissions and requests any that are missing through a headless
 * PermissionFragment attached to the activity. checkPermissions sorts each permission into denied
 * and granted lists, keyed by the two public constants, and checkPermission and
 * checkPermissionsAllGranted reduce that map to a boolean. applyPermission answers at once when
 * nothing is denied. Otherwise it hands the callback and the denied names to the fragment found or
 * added under one tag, so all calls on the same activity share one fragment and its single
 * callback slot.
 */
package com.meituan.android.bus.external.web.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在框架层处理权限申请兼容的类
 * 使用：
 * PermissionApply.checkPermission(context, permission)
 * PermissionApply.applyPermission(activity, permissions, PermissionCallBack)
 */
@Keep
public final class PermissionApply {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private PermissionApply() {
    }

    public static final String KEY_PERMISSION_DENIED = "KEY_PERMISSION_DENIED";
    public static final String KEY_PERMISSION_GRANTED = "KEY_PERMISSION_GRANTED";
    private static final String FRAGMENT_TAG = "PermissionFragment";
    /**
     * Package-private so PermissionFragment can send its request with this code and ignore results
     * carrying any other code.
     */
    static final int REQ_CODE = 1010;

    /**
     * Wraps the single permission in a one-element list and returns true only when the denied list
     * comes back empty.
     */
    public static boolean checkPermission(
            @NonNull Context context, String permission) {
        List<String> permissions = checkPermissions(context,
                Collections.singletonList(permission)).get(KEY_PERMISSION_DENIED);
        //若空则说明已同意该权限
        return permissions == null || permissions.isEmpty();
    }

    /**
     * The map always holds both keys, each possibly empty. An empty input gives two empty lists,
     * and a permission listed twice appears twice in its list.
     */
    public static Map<String, List<String>> checkPermissions(
            @NonNull Context context, List<String> givenPermissions) {
        Map<String, List<String>> stringListMap = new HashMap<>();
        List<String> denyList = new ArrayList<>();
        List<String> allowList = new ArrayList<>();
        for (String permission : givenPermissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);
            if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                denyList.add(permission);
            } else if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                allowList.add(permission);
            }
        }
        stringListMap.put(KEY_PERMISSION_DENIED, denyList);
        stringListMap.put(KEY_PERMISSION_GRANTED, allowList);
        return stringListMap;
    }

    public static boolean checkPermissionsAllGranted(
            @NonNull Context context, List<String> givenPermissions) {
        List<String> permissions = checkPermissions(context,
                givenPermissions).get(KEY_PERMISSION_DENIED);
        //若空则说明已同意该权限
        return permissions == null || permissions.isEmpty();
    }

    /**
     * Reports through callBack either synchronously, when all permissions are already granted, or
     * later from PermissionFragment after the system dialog.
     */
    public static void applyPermission(
            @NonNull FragmentActivity activity, @NonNull List<String> permissions,
            @NonNull PermissionCallBack callBack) {
        Map<String, List<String>> stringListMap = checkPermissions(activity, permissions);
        List<String> deniedList = stringListMap.get(KEY_PERMISSION_DENIED);
        if (deniedList != null && !deniedList.isEmpty()) {
            FragmentManager manager = activity.getSupportFragmentManager();
            PermissionFragment permissionFragment = getPermissionsFragment(manager);
            List<String> deniedList2 = stringListMap.get(KEY_PERMISSION_DENIED);
            // Each call overwrites the callback, so only the most recent caller receives the next
            // result from the shared fragment.
            permissionFragment.callback = callBack;
            // An attached fragment can request right away. A fragment that was just committed is
            // not attached yet, so its names wait in pendingPermissions until onCreate.
            if (permissionFragment.isAdded()
                    && permissionFragment.getContext() != null) {
                permissionFragment.requested = true;
                permissionFragment.requestPermissions(deniedList2.toArray(new String[0]), REQ_CODE);
            } else {
                permissionFragment.requested = false;
                // Names build up across calls until a delivered result clears the list.
                permissionFragment.pendingPermissions.addAll(deniedList2);
            }
        } else {
            // Every entry is reported as granted with the rationale flag set to true. An empty
            // input list yields an empty result list.
            List<String> allowList = stringListMap.get(KEY_PERMISSION_GRANTED);
            if (allowList != null) {
                List<PermissionInfo> acceptList = new ArrayList<>();
                for (String acceptPermission : allowList) {
                    PermissionInfo acceptInfo = new PermissionInfo(acceptPermission,
                            true, true);
                    acceptList.add(acceptInfo);
                }
                callBack.onRequestPermissionsResult(acceptList);
            }
        }

    }

    private static PermissionFragment findPermissionsFragment(
            @NonNull FragmentManager fragmentManager) {
        return (PermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    }

    /**
     * Reuses the fragment registered under FRAGMENT_TAG. A new one is added with
     * commitAllowingStateLoss, which runs later and tolerates already-saved state, so the returned
     * fragment is usually not yet added.
     */
    private static PermissionFragment getPermissionsFragment(
            @NonNull FragmentManager fragmentManager) {
        PermissionFragment permissionFragment = findPermissionsFragment(fragmentManager);
        boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new PermissionFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(permissionFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return permissionFragment;
    }

}
