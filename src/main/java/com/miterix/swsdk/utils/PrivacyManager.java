/*
 * Keeps the user's acceptance of the privacy policy, saved through PrefsUtil under
 * "privacy_policy", and checks runtime permissions against the SDK's Application. It also passes
 * permission results to a registered listener. One lazily created instance holds the flag and the
 * listener, while the Application is held statically and looked up again whenever it is still
 * null.
 */
package com.miterix.swsdk.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import com.miterix.swsdk.SoundSdk;
import com.miterix.swsdk.callback.OnArrayListener;

/**
 * 使用SDK的一些规范。
 * 1. 在解析声音之前判断用户是否已经接收隐私政策。
 * 2. declare the permission in manifest and check runtime permission by call hasPermission().
 */

public final class PrivacyManager {

    private static PrivacyManager instance;

    /**
     * Read when the class loads, so it is null if SoundSdk had no Application at that moment;
     * ensureApplication repeats the lookup later.
     */
    public static Application application = SoundSdk.getApplication();

    private PrivacyManager() {
        // Field initialisers run before this body, so the stored value overrides the false default
        // declared below.
        privacyAccepted = PrefsUtil.getBoolean("privacy_policy");
    }

    public static synchronized PrivacyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyManager();
            ensureApplication();
        }
        return instance;
    }

    private static synchronized void ensureApplication() {
        if (application == null) {
            application = SoundSdk.getApplication();
        }
    }

    public boolean privacyAccepted = false;
    public String[] permissions;
    public OnArrayListener callback;

    public static boolean hasPermission(String permission) {
        ensureApplication();
        if (application == null) {
            return false;
        }

        // Only PERMISSION_GRANTED counts; every denial code gives false.
        return PermissionChecker.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void onPermissionResult(int[] grantResults) {
        if (callback != null) {
            callback.onResult(grantResults);
        }
    }

    public final void acceptPrivacyPolicy() {
        privacyAccepted = true;
        PrefsUtil.setBoolean("privacy_policy", true);
    }
}
