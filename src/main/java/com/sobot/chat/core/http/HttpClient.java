/*
 * Wraps one shared OkHttpClient and hands out builders for each request type. execute enqueues a
 * call on the OkHttp dispatcher and treats status codes 400 to 599 as failures carrying the
 * response body text. For other codes it lets the callback parse the response on the background
 * thread. Results are posted to the main looper's handler, where onResponse or onError runs,
 * followed by onAfter. Each configuration setter replaces the client field with a copy built from
 * the current one plus one change, so earlier settings carry forward.
 */
package com.sobot.chat.core.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sobot.chat.core.http.builder.DownloadBuilder;
import com.sobot.chat.core.http.builder.FormBuilder;
import com.sobot.chat.core.http.builder.GetBuilder;
import com.sobot.chat.core.http.builder.MethodBuilder;
import com.sobot.chat.core.http.builder.PostBuilder;
import com.sobot.chat.core.http.builder.RequestBuilder;
import com.sobot.chat.core.http.callback.HttpCallback;
import com.sobot.chat.core.http.callback.ResultCallback;
import com.sobot.chat.core.http.cookie.CookieJarImpl;
import com.sobot.chat.core.http.interceptor.HeaderInterceptor;
import com.sobot.chat.core.http.request.RequestCall;
import com.sobot.chat.core.http.ssl.SslUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Description:http访问客户端
 */
public class HttpClient {
    public static final long DEFAULT_TIMEOUT_MS = 10 * 1000; // 10s

    /**
     * Bound to the main looper so that every callback runs on the main thread.
     */
    private Handler handler;
    private static HttpClient instance;
    /**
     * Replaced, not mutated, by each interceptor, SSL, hostname and timeout setter.
     */
    private OkHttpClient client;

    public static class HttpMethod {
        public static final String HEAD_METHOD = "HEAD";
        public static final String DELETE_METHOD = "DELETE";
        public static final String PUT_METHOD = "PUT";
        public static final String PATCH_METHOD = "PATCH";
    }

    public HttpClient(OkHttpClient httpClient) {

        // 回调总是切回主线程，外部传入client时也需要handler
        handler = new Handler(Looper.getMainLooper());

        // Without a supplied client, a new one is built with a cookie jar; a supplied client is
        // used as is, with no cookie jar added.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.cookieJar(new CookieJarImpl());

            client = builder.build();

        } else {
            client = httpClient;
        }

    }

    /**
     * Adds a header interceptor with isRegister false to a copy of the client; interceptors
     * accumulate, so calling this twice adds two.
     */
    public HttpClient addHeaderInterceptor(String headerVersion) {
        client = getClient().newBuilder()
                .addInterceptor(new HeaderInterceptor(headerVersion, false))
                .build();
        return this;
    }

    public HttpClient addHeaderInterceptor(String headerVersion, boolean isRegister) {
        client = getClient().newBuilder()
                .addInterceptor(new HeaderInterceptor(headerVersion, isRegister))
                .build();
        return this;
    }

    /**
     * The argument only matters for the call that creates the instance; once one exists, later
     * calls return it and ignore the argument.
     */
    public static HttpClient getInstance(OkHttpClient httpClient) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(httpClient);
                }
            }
        }

        return instance;
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(null);
                }
            }
        }

        return instance;
    }


    public Handler getHandler() {
        return handler;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public static PostBuilder newPostBuilder() {
        return new PostBuilder();
    }

    public static GetBuilder newGetBuilder() {
        return new GetBuilder();
    }

    public static DownloadBuilder newDownloadBuilder() {
        return new DownloadBuilder();
    }

    public static MethodBuilder newPutBuilder() {
        return new MethodBuilder(HttpMethod.PUT_METHOD);
    }

    public static FormBuilder newFormBuilder() {
        return new FormBuilder();
    }

    public static MethodBuilder newDeleteBuilder() {
        return new MethodBuilder(HttpMethod.DELETE_METHOD);
    }

    public static MethodBuilder newPatchBuilder() {
        return new MethodBuilder(HttpMethod.PATCH_METHOD);
    }

    public void execute(final RequestCall request, final HttpCallback callback) {

        // A null callback is replaced by the default one, so nothing below has to check for null.
        final HttpCallback resolvedCallback = callback == null ? HttpCallback.DEFAULT_CALLBACK : callback;
        // Runs asynchronously; the OkHttp callbacks below run on a dispatcher thread, not the main
        // thread.
        request.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                notifyFailure(call, e, resolvedCallback);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
               // Any status from 400 to 599 is a failure whose exception message is the body text,
               // e.g. a 404 with body "not found". Other codes, such as 200 or 302, go to
               // parseResponse. If reading the body throws, only the stack trace is printed and
               // the callback hears nothing.
               if (response.code() >= 400 && response.code() <= 599) {
                    try {
                        notifyFailure(call, new RuntimeException(response.body().string()), resolvedCallback);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                try {
                    // Parsing runs here, on the dispatcher thread; any exception it throws is
                    // reported as a failure instead.
                    final Object o = resolvedCallback.parseResponse(response);
                    notifySuccess(o, resolvedCallback);

                } catch (final Exception e) {
                    notifyFailure(call, e, resolvedCallback);
                }
            }
        });
    }


    public void notifyFailure(final Call call, final Exception e, final HttpCallback callback) {
        // A null callback means nothing is posted; otherwise onError and then onAfter run together
        // on the main thread.
        if (callback == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }


    public void notifySuccess(final Object object, final HttpCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

    /**
     * 按标签取消请求,包括（等待的请求和正在运行的请求）
     *
     * @param tag 标签
     */
    public void cancelByTag(Object tag) {

        // Checks both queued and running calls, comparing with tag.equals, so the tag must not be
        // null.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 添加全局SSL_TLS安全证书
     * inputStreams 证书输入流
     */
    public void setSslCertificates(InputStream... inputStreams) {
        // Passing null for the key store and password sets up one-way verification using only the
        // given certificates.
        SSLSocketFactory sslSocketFactory = SslUtils.getSslSocketFactory(inputStreams, null, null);

        Log.e("TAG", "" + sslSocketFactory);
        client = getClient().newBuilder()
                .sslSocketFactory(sslSocketFactory)
                .build();
    }

    /**
     * 添加双向SSL_TLS安全证书
     *
     * @param certificates 证书(公钥)输入流
     * @param bksFile      密钥库(私钥)输入流
     * @param password     密钥库密码
     */
    public void setSslCertificates(InputStream[] certificates, InputStream bksFile, String password) {
        client = getClient().newBuilder()
                .sslSocketFactory(SslUtils.getSslSocketFactory(certificates, bksFile, password))
                .build();
    }

    /**
     * 添加hostname认证
     */
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        client = getClient().newBuilder()
                .hostnameVerifier(hostnameVerifier)
                .build();
    }

    /**
     * 添加连接超时时间
     */
    public void setConnectTimeout(int timeOut, TimeUnit timeUnit) {
        client = getClient().newBuilder()
                .connectTimeout(timeOut, timeUnit)
                .build();
    }

    /**
     * 添加读取超时时间
     */
    public void setReadTimeout(int timeOut, TimeUnit timeUnit) {
        client = getClient().newBuilder()
                .readTimeout(timeOut, timeUnit)
                .build();
    }

    /**
     * 添加写超时时间
     */
    public void setWriteTimeout(int timeOut, TimeUnit timeUnit) {
        client = getClient().newBuilder()
                .writeTimeout(timeOut, timeUnit)
                .build();
    }


    ///***************************   快捷方法：get  ***********************

    public static void get(String url, ResultCallback callback) {
        // Shortcut that builds a plain request from the URL and executes it with the given
        // callback.
        newRequestBuilder()
                .url(url)
                .build()
                .execute(callback);
    }

}
