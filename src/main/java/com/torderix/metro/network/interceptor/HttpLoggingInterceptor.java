/*
 * When the level isn't NONE, copies the request body into a buffer for logging, times the call and
 * logs the response through a peeked copy of its body.
 */
package com.torderix.metro.network.interceptor;

import com.torderix.metro.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and response through {@link Logger#debugLog}: with Level.BODY the method,
 * URL, headers and bodies; with Level.NONE nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final long MAX_BODY_LOG = 64 * 1024;

    public enum Level {
        NONE,
        BODY
    }

    /**
     * volatile, so a level set on one thread is seen by the OkHttp threads running intercept.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        String requestBody = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // Read as UTF-8 whatever its type, so binary or multipart bodies log as unreadable
            // text.
            requestBody = buffer.readUtf8();
        }
        Logger.debugLog("--> " + request.method() + " " + request.url() + "\n" + request.headers() + requestBody);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Measured around chain.proceed, so it includes the interceptors after this one as well as
        // the network.
        long tookMs = (System.nanoTime() - start) / 1000000;
        // peekBody copies at most 64 KiB without consuming the body, so the caller still reads the
        // whole response.
        Logger.debugLog("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)\n"
                + response.headers() + response.peekBody(MAX_BODY_LOG).string());
        return response;
    }
}
