/*
 * Stamps one header on each request passing through the OkHttp chain; the header's name is fixed
 * per instance by the constructor flag.
 */
package com.sobot.chat.core.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's version to every request, as "version", or as "register-version" for the
 * register calls.
 */
public class HeaderInterceptor implements Interceptor {

    private final String headerVersion;
    private final boolean isRegister;

    public HeaderInterceptor(String headerVersion, boolean isRegister) {
        this.headerVersion = headerVersion;
        this.isRegister = isRegister;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value of that name instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header(isRegister ? "register-version" : "version", headerVersion)
                .build();
        return chain.proceed(request);
    }
}
