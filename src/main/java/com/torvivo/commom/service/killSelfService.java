/*
 * Relaunches a package after a delay. The start intent carries the package name and an optional
 * delay in milliseconds (default 2000). After that delay, the service starts the package's launch
 * activity and stops itself.
 */
package com.torvivo.commom.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {
    private Handler handler = new Handler();
    private String PackageName;
    /**
     * Static, so each start overwrites the delay shared by every instance.
     */
    private static  long stopDelayed = 2 * 1000;

    public killSelfService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no package to launch, so the service stops at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        stopDelayed = intent.getLongExtra("Delayed", 2 * 1000);
        PackageName = intent.getStringExtra("PackageName");
        handler.postDelayed(() -> {
            startActivity(getPackageManager().getLaunchIntentForPackage(PackageName));
            stopSelf();
        }, stopDelayed);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
