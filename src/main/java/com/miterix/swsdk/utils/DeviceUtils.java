/*
 * Provides the device id and the latest known location for the sound SDK. getLocation returns the
 * cached fix unless the SDK has an application, location is enabled in its parameters and
 * fine-location permission is held. In that case it takes the newest last-known fix across enabled
 * providers and subscribes to updates once. Updates refresh the cache and are passed to
 * SoundSdk.updateGpsInfo until stopLocation removes them.
 */
package com.miterix.swsdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.miterix.swsdk.SoundSdk;

/**
 * 设备信息与定位：允许定位且有权限时取最新位置并持续更新，停止识别时停止定位。
 */
public final class DeviceUtils implements LocationListener {
    private static DeviceUtils instance;
    /**
     * Newest fix seen so far. It stays set after stopLocation, so later calls can return an old
     * location.
     */
    private Location lastLocation;
    /**
     * True while this object is registered for updates, which keeps getLocation from registering
     * twice.
     */
    private boolean listening;

    private DeviceUtils() {
    }

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        Application application = SoundSdk.getApplication();
        if (application == null || !SoundSdk.params.isEnableLocation()
                || !PrivacyManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return lastLocation;
        }
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // A fix replaces the cache only if its time is later; for example, a network fix newer
            // than the last GPS fix wins.
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
            if (!listening) {
                // Asks for updates at most every 60 s or 100 m, delivered on the main looper so
                // the calling thread needs no looper of its own.
                manager.requestLocationUpdates(provider, 60000L, 100f, this, Looper.getMainLooper());
            }
        }
        // Set after the loop so that every enabled provider is registered on the first call.
        listening = true;
        return lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void stop() {
        stopLocation();
    }

    public void stopLocation() {
        Application application = SoundSdk.getApplication();
        // Removing updates needs the application to reach the system service; the flag is reset
        // either way.
        if (listening && application != null) {
            ((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
        listening = false;
    }

    public static String getDeviceId() {
        Application application = SoundSdk.getApplication();
        // Returns an empty string while the SDK has no application.
        return application == null ? "" : Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        SoundSdk.updateGpsInfo(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
