package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui SDK's GTIntentService: the app's subclass receives the client id and
 * each transmitted message that {@link PushService} hands on.
 */
public abstract class GTIntentService extends IntentService {
    static final String EXTRA_ACTION = "getui_action";
    static final String ACTION_CLIENT_ID = "client_id";
    static final String ACTION_MESSAGE = "message";
    static final String EXTRA_CLIENT_ID = "getui_client_id";
    public static final String EXTRA_PAYLOAD = "getui_payload";
    public static final String EXTRA_TASK_ID = "getui_task_id";
    public static final String EXTRA_MESSAGE_ID = "getui_message_id";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (ACTION_CLIENT_ID.equals(intent.getStringExtra(EXTRA_ACTION))) {
            onReceiveClientId(this, clientId);
        } else if (ACTION_MESSAGE.equals(intent.getStringExtra(EXTRA_ACTION))) {
            // appid gets the package name here, while the Getui SDK fills it with its own app id.
            // This onHandleIntent also never calls the pid, online-state, command-result or
            // notification callbacks, which the SDK does call.
            onReceiveMessageData(this, new GTTransmitMessage(getPackageName(), intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD), getPackageName(), clientId));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
