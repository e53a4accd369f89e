/*
 * Reads device facts through Android APIs, using static helpers that keep no state.
 */
package com.torvivo.busapp.framework.cordova.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts for SystemPlugin.
 */
public class DeviceControl {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /** The device id; since Android 10 apps may not read the IMEI, so the Android id stands for it. */
    public static String getIMEI(Context context) {
        // The value comes from the secure settings ANDROID_ID entry, not from the telephony
        // service.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMobileVersion(Context context) {
        // The context is not used; the result is the maker and the model joined by a space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** {@link #NETWORK_NONE}, {@link #NETWORK_WIFI} or {@link #NETWORK_MOBILE}. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected network other than Wi-Fi, such as cellular or Ethernet, reports
        // NETWORK_MOBILE; no active network, or one not yet connected, reports NETWORK_NONE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
