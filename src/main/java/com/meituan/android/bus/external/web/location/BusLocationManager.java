/*
 * Keeps at most one system location listener per task id, all on a single LocationManager taken
 * from the application context. start registers a listener on the main looper for updates every
 * second with no distance threshold. A task runs until removeById unregisters it.
 */
package com.meituan.android.bus.external.web.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' location tasks, each under an id ("common" for a one-off fix), fed by the system
 * location service until removed.
 */
public final class BusLocationManager {

    public interface Callback {
        void onLocation(Location location);
    }

    /**
     * Created on the first getInstance call and kept for the process, so any Context passed later
     * is ignored.
     */
    private static BusLocationManager instance;

    private final LocationManager locationManager;
    /**
     * Maps each id to its active listener. start and removeById keep this map in step with the
     * listeners registered in the system.
     */
    private final Map<String, LocationListener> tasks = new HashMap<>();

    private BusLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized BusLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new BusLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts (or restarts) the task; false when no location provider is on. Needs the location permission. */
    @SuppressLint("MissingPermission")
    public boolean start(String id, final Callback callback) {
        // Starting an id that is already running stops the old listener first, so one id never has
        // two listeners.
        removeById(id);
        // GPS is used when it is on, otherwise network. If neither is on, the network check below
        // fails and nothing is registered. For example, with GPS off and network on, the provider
        // is network and start returns true.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            return false;
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocation(location);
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
        };
        tasks.put(id, listener);
        locationManager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper());
        return true;
    }

    public void removeById(String id) {
        LocationListener listener = tasks.remove(id);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
