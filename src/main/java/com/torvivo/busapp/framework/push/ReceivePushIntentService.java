/*
 * Handles callbacks from the Getui push SDK. Each transmitted message is acknowledged and its
 * payload is parsed from JSON into a PushMessage. Messages whose tid has registered listeners go
 * to those listeners. Otherwise the message's gotourl opens either through XbRoute or through
 * MainActivity. Listeners live in a static map keyed by tid and are managed with addPushListener
 * and removePushListener. The other callbacks only log or do nothing.
 */
package com.torvivo.busapp.framework.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.framework.push.PushListener.IPushListener;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.router.route.XbRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.LOG;

public class ReceivePushIntentService extends GTIntentService {


    /**
     * Static, so registrations outlive any single service instance; each key is a message type
     * (tid), and removePushListener drops a key once its list is empty.
     */
    static Map<String, List<IPushListener>> listenerMap = new HashMap<>();
    /**
     * Creates the list on the first listener for a tid; adding the same listener twice stores it
     * twice, so it is told twice per message.
     */
    public static void addPushListener(String tid, IPushListener listener) {
        if (!listenerMap.containsKey(tid)) {
            List<IPushListener> list = new ArrayList<>();
            listenerMap.put(tid, list);
        }
        listenerMap.get(tid).add(listener);
    }

    /**
     * List.remove drops only the first matching entry; an unknown tid or an unregistered listener
     * changes nothing.
     */
    public static void removePushListener(String tid, IPushListener listener) {
        if (listenerMap.containsKey(tid)) {
            listenerMap.get(tid).remove(listener);
            // A type with no listener left opens its page again.
            if (listenerMap.get(tid).isEmpty()) {
                listenerMap.remove(tid);
            }
        }
    }


    public ReceivePushIntentService() {
        LOG.w("GTIntentService", "ReceivePushIntentService  ");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LOG.w("GTIntentService", "onReceiveServicePid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LOG.w("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        LOG.w("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload != null) {
            // Decoded with the platform's default charset.
            String data = new String(payload);
            PushMessage pushMessage = JSON.parseObject(data, PushMessage.class);
            // an empty or null payload holds no message
            if (pushMessage == null) {
                return;
            }

            String tid = pushMessage.getTid();//客户得消息类型标识
            // HashMap accepts a null key, so a null tid matches only a listener registered under
            // null.
            if (listenerMap.containsKey(tid)) {
                firePushMessage(pushMessage, data, listenerMap.get(tid));
            } else {
                String url = pushMessage.getGotourl();

                if (!StringUtils.isEmpty(url)) {

                    url = StringUtils.convertPushUrl(url);

                    // convertPushUrl may yield null, in which case nothing opens.
                    if (null != url)//存在
                    {
                            if(url.indexOf("xbapp://m.torvivo.hk/customLine") != -1) {
                                url = url.replace("xbapp://xbapp://","xbapp://");
                                XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(url).navigation(context);
                            } else {
                                Intent tagIntent = new Intent(context, MainActivity.class);
                                // A service has no activity task of its own, so starting an
                                // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                                tagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The target URL travels to MainActivity as the GOTO_URL extra.
                                tagIntent.putExtra("GOTO_URL", url);
                                startActivity(tagIntent);
                            }
                    }
                }
            }
        }
    }

    /**
     * Each listener receives both the parsed object and the raw JSON text, in list order.
     */
    private void firePushMessage(PushMessage messageContent, String sourceMessage, List<IPushListener> listeners) {
        // A copy, since a listener may remove itself while it is told (TicketDataActivity does).
        for (IPushListener listener : new ArrayList<>(listeners)) {
            listener.onPushMessage(messageContent, sourceMessage);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged, not stored.
        LOG.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

	/**
	 * Online state, command results and notification arrivals and clicks are all ignored.
	 */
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
