package com.torvivo.commom.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and hands the outcome of each to a callback: at once when all are
 * granted, else after the user answers (through a fragment without a view).
 */
public class DynamicPermissionEmitter {
    private static final String TAG = "DynamicPermissionEmitter";

    public interface ApplyPermissionsCallback {
        void applyPermissionResult(Map<String, DynamicPermissionEntity> permissionEntities);
    }

    private final AppCompatActivity activity;

    public DynamicPermissionEmitter(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void emitterPermission(ApplyPermissionsCallback callback, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.applyPermissionResult(result(permissions));
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.request(this, callback, permissions);
    }

    Map<String, DynamicPermissionEntity> result(String[] permissions) {
        Map<String, DynamicPermissionEntity> entities = new HashMap<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            entities.put(permission, new DynamicPermissionEntity(granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        return entities;
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x51;
        private DynamicPermissionEmitter emitter;
        private ApplyPermissionsCallback callback;

        void request(DynamicPermissionEmitter emitter, ApplyPermissionsCallback callback, String[] permissions) {
            this.emitter = emitter;
            this.callback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && callback != null) {
                ApplyPermissionsCallback done = callback;
                callback = null;
                done.applyPermissionResult(emitter.result(permissions));
            }
        }
    }
}
