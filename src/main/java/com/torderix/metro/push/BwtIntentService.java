package com.torderix.metro.push;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.push.entity.CustomInfo;
import com.torderix.metro.push.entity.PushAdEvent;
import com.torderix.metro.sharedata.sp.SharePreference;

import org.greenrobot.eventbus.EventBus;

/**
 * 个推消息接收：保存 clientid 作为推送 token；透传消息
 * {"type": 消息类型(PushConstants), "title": "", "content": "", "custom": {CustomInfo}} 以 PushAdEvent 发出。
 */
public class BwtIntentService extends GTIntentService {
    private static final Gson GSON = new Gson();

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg.getPayload() == null) {
            return;
        }
        String data = new String(msg.getPayload());
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            int type = json.has("type") ? json.get("type").getAsInt() : PushConstants.SYSTEM;
            String title = json.has("title") ? json.get("title").getAsString() : "";
            String content = json.has("content") ? json.get("content").getAsString() : "";
            CustomInfo info = json.has("custom") ? GSON.fromJson(json.get("custom"), CustomInfo.class) : null;
            EventBus.getDefault().post(new PushAdEvent(type, title, content, info));
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            Logger.w("w", BwtIntentService.class.getName(), "onReceiveMessageData", "推送消息格式错误：" + data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        SharePreference.getInstance().setPushToken(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }
}
