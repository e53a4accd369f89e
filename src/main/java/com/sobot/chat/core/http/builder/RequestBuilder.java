/*
 * Collects URL, tag, params and headers through chained setters and turns them into a RequestCall.
 * The type parameter is the subclass, so every setter returns it and subclass setters can follow
 * in the same chain. build here makes a GET; subclasses override it and hand call() their own
 * method and body.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.BaseRequest;
import com.sobot.chat.core.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Builds a request; this one a GET with the params in the query. */
@SuppressWarnings("unchecked")
public class RequestBuilder<T extends RequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * Keeps the caller's map itself, so later addParams calls write into that map.
     */
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public T addParams(String key, String value) {
        // Created lazily and insertion-ordered, so params and headers keep the order they were
        // added in.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, value);
        return (T) this;
    }

    public RequestCall build() {
        String fullUrl = url;
        if (url != null && params != null && !params.isEmpty()) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            fullUrl = builder.build().toString();
        }
        return call(fullUrl, "GET", null);
    }

    /** The request to {@code url}, sent with {@code method} and {@code body} (null for none). */
    protected RequestCall call(String url, final String method, final RequestBody body) {
        return new BaseRequest(url, tag, params, headers) {
            @Override
            protected RequestBody createBody() {
                return body;
            }

            @Override
            protected Request createRequest(RequestBody requestBody) {
                // OkHttp's Request.Builder.method rejects a body on a GET and a missing body on a
                // POST, which is why build passes null and the POST builders always pass one.
                return requestBuilder.method(method, requestBody).build();
            }
        }.toCall();
    }
}
