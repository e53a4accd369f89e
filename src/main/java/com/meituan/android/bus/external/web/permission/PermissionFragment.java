/*
 * Headless fragment that sends the runtime permission request for PermissionApply and turns the
 * platform result into PermissionInfo entries for the stored callback. PermissionApply writes
 * callback, pendingPermissions and requested directly. The request is sent either by
 * PermissionApply, when the fragment is already attached, or by onCreate once a newly added
 * fragment attaches.
 */
package com.meituan.android.bus.external.web.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    PermissionCallBack callback;
    List<String> pendingPermissions = new ArrayList<>();
    /**
     * Marks that the current batch has already been requested, so onCreate does not send it a
     * second time.
     */
    boolean requested = false;

    @Override
    public final void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the names queued while the fragment was not yet attached; nothing is requested if
        // the queue is empty.
        if (!requested) {
            if (!pendingPermissions.isEmpty()) {
                requested = true;
                requestPermissions(pendingPermissions.toArray(new String[0]), PermissionApply.REQ_CODE);
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionApply.REQ_CODE) {
            return;
        }
        // Rationale flags are read in the same order as the result arrays, so index i of every
        // array describes the same permission.
        boolean[] showRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            showRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        if (callback == null) {
            return;
        }
        // Pending names are cleared only once a result reaches a callback, so the next batch
        // starts empty.
        pendingPermissions.clear();
        List<PermissionInfo> permissionsResult = new ArrayList<>();
        // If the system interrupts the request, the arrays can be empty and the callback receives
        // an empty list.
        for (int i = 0, j = permissions.length; i < j; i++) {
            boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            PermissionInfo result = new PermissionInfo(permissions[i], granted,
                    showRequestPermissionRationale[i]);
            permissionsResult.add(result);
        }
        callback.onRequestPermissionsResult(permissionsResult);
    }
}
