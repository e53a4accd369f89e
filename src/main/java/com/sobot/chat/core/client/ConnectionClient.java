/*
 * Sends a RequestCall and brackets it with listener events: both start notices go out before the
 * call is executed, and the end notice comes after the caller's onAfter. The caller's callback is
 * wrapped in a delegating one, so parsing, errors and results reach it unchanged.
 */
package com.sobot.chat.core.client;

import com.sobot.chat.core.client.listener.HttpListener;
import com.sobot.chat.core.client.listener.RequestChain;
import com.sobot.chat.core.http.callback.HttpCallback;
import com.sobot.chat.core.http.request.RequestCall;

import okhttp3.Call;

/**
 * Sends requests through {@link com.sobot.chat.core.http.HttpClient} and tells its listener when
 * each starts and ends.
 */
public class ConnectionClient {

    private final HttpListener listener;

    public ConnectionClient(HttpListener listener) {
        // A null listener is replaced by the empty one, so the methods below never need a null
        // check.
        this.listener = listener == null ? new HttpListener.EmptyHttpListener() : listener;
    }

    public <T> void execute(RequestCall call, final HttpCallback<T> callback) {
        listener.onRequestStart(this);
        listener.onRequestStart(this, new RequestChain(call));
        call.execute(new HttpCallback<T>() {
            @Override
            public T parseResponse(okhttp3.Response response) throws Exception {
                return callback.parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(T response) {
                callback.onResponse(response);
            }

            @Override
            public void onAfter() {
                callback.onAfter();
                // Runs after the caller's onAfter, so the listener's end notice follows all of the
                // caller's handling.
                listener.onRequestEnd(ConnectionClient.this);
            }
        });
    }
}
