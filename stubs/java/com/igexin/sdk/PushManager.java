package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the unserved Getui push SDK's PushManager (com.igexin.sdk): no push server is
 * reached. initialize starts the app's push service and gives this install a client id (kept in
 * its own preferences, so it stays the same across starts); registerPushIntentService names the
 * intent service that the push service hands each message to, and tells it the client id.
 * Called members only.
 */
public class PushManager {
    static final String PREFS = "getui_stub";
    static final String KEY_CLIENT_ID = "client_id";
    static final String KEY_INTENT_SERVICE = "intent_service";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        SharedPreferences prefs = prefs(context);
        if (TextUtils.isEmpty(prefs.getString(KEY_CLIENT_ID, null))) {
            // The client id is a random UUID without dashes, made on the device, whereas the Getui
            // SDK gets the client id from its server after registering.
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        context.startService(new Intent(context, userServiceClass));
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentServiceClass) {
        prefs(context).edit().putString(KEY_INTENT_SERVICE, userIntentServiceClass.getName()).commit();
        String clientId = getClientid(context);
        if (clientId != null) {
            context.startService(new Intent(context, userIntentServiceClass)
                    .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    /** @return this install's client id, or null before initialize */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    /** Acknowledges a delivered message; false when push is not initialised or the ids are empty. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Nothing is sent here, so only these checks decide the result. The Getui SDK reports the
        // action to its server.
        return getClientid(context) != null && !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
