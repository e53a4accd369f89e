/*
 * Runs the native side of a queue-based bridge. handleMessage asks the page for its queue, and
 * handleReturn reads that queue and runs a handler for each message. Each answer is routed back by
 * its callbackId through respond. A static list of live managers lets publish reach subscribers on
 * other pages, and a manager stays in that list until onDestroy. Lifecycle, permission and
 * activity-result events fan out to every handler this page has created.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.android.bus.external.web.ISuperWebHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per page: wires the page's WebView to the bridge (interface {@link #JS_INTERFACE} and the
 * asset bus-web-bjb.js), runs the handler for each message the page queues, sends the answers
 * back, keeps subscriptions and hands the page's lifecycle and activity results to its handlers.
 */
public final class JsHandlerManager {

    public static final String JS_INTERFACE = "BusJsBridge";

    /**
     * Holds every manager from its construction until onDestroy. Because it is static, it spans
     * all pages, and publish reads it.
     */
    private static final List<JsHandlerManager> MANAGERS = new ArrayList<>();

    private final ISuperWebHost host;
    private final List<BaseHandler> handlers = new ArrayList<>();
    /**
     * Holds one handler per action. A new subscriber for the same action replaces the old one,
     * which then gets onRemove.
     */
    private final Map<String, BaseHandler> subscribers = new HashMap<>();
    private int resultCode;
    private Intent resultData;

    public JsHandlerManager(ISuperWebHost host) {
        this.host = host;
        MANAGERS.add(this);
    }

    /** Lets the page call in; call before loading it. */
    public void attach() {
        host.getWebView().addJavascriptInterface(new JsMessageReceiver(host), JS_INTERFACE);
    }

    /** Injects the page side of the bridge; call from WebViewClient.onPageFinished. */
    public void onPageFinished(WebView view) {
        BridgeScripts.loadLocalJs(view);
    }

    /** The page has queued messages: ask it for them. */
    public void handleMessage() {
        host.getWebView().loadUrl(BridgeScripts.JS_FETCH_QUEUE);
    }

    /** The page's queue: [{handlerName, data, callbackId}, ...]. */
    public void handleReturn(String url) {
        String queue = BridgeScripts.extractQueueMessage(url);
        if (TextUtils.isEmpty(queue)) {
            return;
        }
        // A queue that is not valid JSON runs nothing. An entry that is not an object stops the
        // loop, after the earlier entries have already run.
        try {
            JSONArray messages = new JSONArray(queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                final String callbackId = message.optString("callbackId");
                BaseHandler handler = JsBridgeManager.createJsHandler(host,
                        message.optString("handlerName"), new DefaultHandler(host));
                // The handler is kept until onDestroy, so lifecycle, permission and
                // activity-result events still reach it after exec returns.
                handlers.add(handler);
                handler.handler(BridgeTransferData.parseData(message.optString("data", "{}")), new ResponseCallback() {
                    @Override
                    public void onResult(String data) {
                        // callbackId is captured per message, so each answer goes to the call that
                        // made it, even when answers arrive out of order.
                        respond(callbackId, data);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void respond(String callbackId, String data) {
        // A message sent without a callbackId expects no answer, so its results are dropped.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("responseId", callbackId);
            message.put("responseData", data);
            // quote turns the JSON into a JS string literal, so _handleMessageFromNative receives
            // one string argument. responseData is itself a string nested inside that JSON.
            host.getWebView().evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(message.toString()) + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void subscribe(String action, BaseHandler handler) {
        // Subscribing the same handler again changes nothing. A different handler displaces the
        // previous holder, which gets onRemove.
        BaseHandler old = subscribers.put(action, handler);
        if (old != null && old != handler) {
            old.onRemove();
        }
    }

    public void unsubscribe(String action) {
        BaseHandler old = subscribers.remove(action);
        if (old != null) {
            old.onRemove();
        }
    }

    /** Sends {action, data} to every page that subscribed to the action. */
    public static void publish(String action, JSONObject data) {
        // The loop walks a copy, so a manager created or destroyed during delivery does not break
        // it. For example, publish("cart", {n:2}) reaches each subscriber as data {action:"cart",
        // data:{n:2}}. A null data leaves out the "data" key, because put with null removes it.
        for (JsHandlerManager manager : new ArrayList<>(MANAGERS)) {
            BaseHandler subscriber = manager.subscribers.get(action);
            if (subscriber != null) {
                BridgeProcessResult result = BridgeProcessResult.getSuccessBean();
                result.data = new JSONObject();
                try {
                    result.data.put("action", action);
                    result.data.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                subscriber.jsRetainCallback(result);
            }
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    /** The last result a page opened from this one gave back, or null. */
    public Intent getResultData() {
        return resultData;
    }

    /**
     * The result is stored before the fan-out, so handlers that read getResultCode or
     * getResultData during the callback already see it. Only the latest result is kept.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
        // Each fan-out walks a copy of handlers, so a bridge call that adds a handler while others
        // are being notified does not disturb the iteration.
        for (BaseHandler handler : new ArrayList<>(handlers)) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseHandler handler : new ArrayList<>(handlers)) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onAppear() {
        for (BaseHandler handler : new ArrayList<>(handlers)) {
            handler.onAppear();
        }
    }

    public void onDisappear() {
        for (BaseHandler handler : new ArrayList<>(handlers)) {
            handler.onDisappear();
        }
    }

    public void onDestroy() {
        // The manager leaves the static list first, so publish can no longer reach this page.
        // Subscribers are cleared without onRemove, and handlers get onDestroy instead.
        MANAGERS.remove(this);
        subscribers.clear();
        for (BaseHandler handler : new ArrayList<>(handlers)) {
            handler.onDestroy();
        }
        handlers.clear();
    }
}
