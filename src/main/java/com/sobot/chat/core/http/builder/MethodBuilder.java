/*
 * The method given to the constructor is fixed for the builder's life; only the content can change
 * before build.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A PUT, DELETE or PATCH with a JSON body (none for a DELETE without content). */
public class MethodBuilder extends RequestBuilder<MethodBuilder> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private String content;

    public MethodBuilder(String method) {
        this.method = method;
    }

    public MethodBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // OkHttp allows a DELETE without a body but requires one for PUT and PATCH, so only a
        // DELETE with no content gets null; any other null content becomes an empty JSON body.
        RequestBody body = content == null && "DELETE".equals(method)
                ? null : RequestBody.create(JSON, content == null ? "" : content);
        return call(url, method, body);
    }
}
