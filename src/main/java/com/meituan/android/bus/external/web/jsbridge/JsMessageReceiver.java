package com.meituan.android.bus.external.web.jsbridge;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class JsMessageReceiver {

    ISuperWebHost host;

    public JsMessageReceiver(@NonNull ISuperWebHost host) {
        this.host = host;
    }

    @JavascriptInterface
    public final void call(final String message) {
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // the WebView's own thread.
        host.getWebView().post(new Runnable() {
            @Override
            public void run() {
                String decodeMessage = null;
                try {
                    decodeMessage = URLDecoder.decode(message, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (decodeMessage != null && host != null) {
                    JsHandlerManager jsHandlerManager = host.getJsHandlerManager();
                    if (decodeMessage.startsWith("yy://return/")) { // 如果是返回数据 fetchQueue
                        jsHandlerManager.handleReturn(decodeMessage);
                    } else if (decodeMessage.startsWith("yy://")) { // 自定义协议
                        jsHandlerManager.handleMessage();
                    }
                }
            }
        });
    }
}
