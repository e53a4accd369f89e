/*
 * string() reads the whole body into memory, decoding it with the Content-Type charset or UTF-8,
 * and closes it.
 */
package com.sobot.chat.core.http.callback;

import okhttp3.Response;

/** A callback that takes the response body as text. */
public abstract class ResultCallback extends HttpCallback<String> {

    @Override
    public String parseResponse(Response response) throws Exception {
        return response.body().string();
    }
}
