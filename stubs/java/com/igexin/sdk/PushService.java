package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Stand-in for the Getui SDK's PushService: the app's push channel. An intent that carries a
 * transmitted message (extras {@link GTIntentService#EXTRA_PAYLOAD}, task id, message id), as the
 * channel would receive it, is handed on to the registered intent service with this install's
 * client id.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String target = PushManager.prefs(this).getString(PushManager.KEY_INTENT_SERVICE, null);
        if (intent != null && intent.hasExtra(GTIntentService.EXTRA_PAYLOAD) && !TextUtils.isEmpty(target)) {
            try {
                Intent message = new Intent(intent).setClass(this, Class.forName(target))
                        .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE)
                        .putExtra(GTIntentService.EXTRA_CLIENT_ID, PushManager.getInstance().getClientid(this));
                startService(message);
            } catch (ClassNotFoundException ignore) {
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
