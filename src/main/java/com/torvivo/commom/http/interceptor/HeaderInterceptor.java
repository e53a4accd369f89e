/*
 * OkHttp interceptor that copies one shared header set onto every outgoing request.
 */
package com.torvivo.commom.http.interceptor;

import com.torvivo.commom.http.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the request's headers. */
public class HeaderInterceptor implements Interceptor {
    /**
     * Held by reference, so headers put into it later apply to later requests.
     */
    private final HttpHeaders headers;

    public HeaderInterceptor(HttpHeaders headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            // header() replaces any value of that name the request already carries, so these
            // headers take precedence.
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
