/*
 * Callback contract for receiving a push message object together with its raw payload string.
 */
package com.torvivo.busapp.framework.push.PushListener;

import com.torvivo.busapp.framework.push.PushMessage;

/**
 * 收到推送接收接口
 */
public interface IPushListener {
    void onPushMessage(PushMessage pushMessage, String pushData);
}
