/*
 * OkHttp interceptor that writes request and reply lines to the Android log at a chosen level of
 * detail, or passes requests straight through.
 */
package com.torvivo.commom.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its reply under a tag, when logging is on: the lines (BASIC), with the
 * headers (HEADERS), and with the reply's body (BODY).
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final String tag;
    private final boolean isLogEnable;
    /**
     * NONE by default, so nothing is logged until setLevel is called, even when logging is
     * enabled.
     */
    private Level level = Level.NONE;

    public HttpLoggingInterceptor(String tag, boolean isLogEnable) {
        this.tag = tag;
        this.isLogEnable = isLogEnable;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isLogEnable || level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url());
        // Relies on enum order, so both HEADERS and BODY log the request headers.
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(tag, request.headers().toString());
        }
        Response response = chain.proceed(request);
        Log.d(tag, "<-- " + response.code() + " " + response.request().url());
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies up to 1 MiB and leaves the real body unread for the caller; longer
            // bodies appear cut in the log.
            Log.d(tag, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
