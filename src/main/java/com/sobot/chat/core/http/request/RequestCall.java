/*
 * Wraps a BaseRequest; execute builds a new OkHttp Call from it and hands this wrapper to
 * HttpClient. getCall is null until execute runs, and cancel does nothing before then.
 */
package com.sobot.chat.core.http.request;

import com.sobot.chat.core.http.HttpClient;
import com.sobot.chat.core.http.callback.HttpCallback;

import okhttp3.Call;

/** A built request, ready to send with {@link #execute}. */
public class RequestCall {

    private final BaseRequest request;
    private Call call;

    public RequestCall(BaseRequest request) {
        this.request = request;
    }

    public Call getCall() {
        return call;
    }

    /** Sends the request; the callback hears back on the main thread. */
    public void execute(HttpCallback callback) {
        // Each execute replaces the stored Call, so cancel reaches only the latest one.
        call = HttpClient.getInstance().getClient().newCall(request.buildRequest(callback));
        HttpClient.getInstance().execute(this, callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
