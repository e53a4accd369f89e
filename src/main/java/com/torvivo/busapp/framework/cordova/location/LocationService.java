/*
 * Contract for a location source: setup, start, stop, and reading the latest fix, which may be
 * null.
 */
package com.torvivo.busapp.framework.cordova.location;

import android.content.Context;

public interface LocationService {
    void onCreate(Context context);
    void startService(Context context);
    void stopService();
    Location getCurrentPosition();
}
