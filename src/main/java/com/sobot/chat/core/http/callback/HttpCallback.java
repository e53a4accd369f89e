/*
 * Subclasses turn the raw response into T in parseResponse, then receive that value in onResponse
 * or the failure in onError. onAfter is a no-op hook that ConnectionClient uses to learn that a
 * request has ended.
 */
package com.sobot.chat.core.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What to do with a response: {@link #parseResponse} runs on the OkHttp thread, the others on the
 * main thread ({@link com.sobot.chat.core.http.HttpClient#execute}).
 */
public abstract class HttpCallback<T> {

    /** Used when a request is sent without a callback: the body is read and dropped. */
    public static final HttpCallback DEFAULT_CALLBACK = new HttpCallback<String>() {
        @Override
        public String parseResponse(Response response) throws Exception {
            // string() reads the whole body and closes it, which lets OkHttp reuse the connection.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
        }
    };

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    /** After onResponse or onError. */
    public void onAfter() {
    }
}
