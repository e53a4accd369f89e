/*
 * Singleton that holds the app-wide HTTP setup: shared OkHttp and Retrofit builders, base URL,
 * token, session id and retry settings, plus a factory for POST requests. init() must receive the
 * Application first, because getInstance() and every getter routed through it check for it and
 * throw otherwise. The constructor fixes connect, read and write timeouts and adds a logging
 * interceptor. Clients and Retrofit instances are then built fresh from the shared builders each
 * time one is requested.
 */
package com.torvivo.commom.http;

import android.app.Application;

import com.torvivo.commom.http.interceptor.HttpLoggingInterceptor;
import com.torvivo.commom.http.model.HttpHeaders;
import com.torvivo.commom.http.model.HttpParams;
import com.torvivo.commom.http.request.PostRequest;
import com.torvivo.commom.http.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HttpManager {
    /**
     * Value is in milliseconds, so each of the three timeouts is 6 seconds.
     */
    public static final int DEFAULT_MILLISECONDS = 6000;             //默认的超时时间
    private static final int DEFAULT_RETRY_COUNT = 3;                //默认重试次数
    private static final int DEFAULT_RETRY_DELAY = 500;                 //默认重试延时
    private static final int DEFAULT_RETRY_INCREASEDELAY = 0;           //默认重试叠加延时

    /**
     * Declared volatile so the double-checked locking in getInstance() never hands another thread
     * a half-built instance.
     */
    private static volatile HttpManager mHttpManager;
    /**
     * Static and set only by init(); testInitialize() requires it to be non-null.
     */
    private static Application mContext;
    private String mBaseUrl;
    private String mToken;
    private String mSessionId;
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder okHttpClientBuilder;
    private int mRetryCount = DEFAULT_RETRY_COUNT;
    private int mRetryDelay = DEFAULT_RETRY_DELAY;
    private int mRetryIncreaseDelay = DEFAULT_RETRY_INCREASEDELAY;
    private HttpParams mCommonParams;                       //全局公共请求参数
    private HttpHeaders mCommonHeaders;                     //全局公共请求头

    //单例初始化 okhttp
    private HttpManager() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        //log打印
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okhttp",false);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        retrofitBuilder = new Retrofit.Builder();
    }

    public static HttpManager getInstance() {
        // Runs before lazy creation, so calling this before init() throws
        // ExceptionInInitializerError instead of returning an instance.
        testInitialize();
        if (mHttpManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (HttpManager.class) {
                if (mHttpManager == null) {
                    mHttpManager = new HttpManager();
                }
            }
        }
        return mHttpManager;
    }

    public static void init(Application context) {
        mContext = context;
    }

    public Application getContext() {
        testInitialize();
        return mContext;
    }

    private static void testInitialize() {
        if (mContext == null)
            throw new ExceptionInInitializerError("should call init() in application !!");
    }

    /**
     * 设置
     * @param baseUrl baseUrl
     * @return HttpManager
     */
    public  HttpManager setBaseUrl(String baseUrl) {
        // Stores the value returned by Utils.checkNotNull and returns this, so setters can be
        // chained.
        mBaseUrl = Utils.checkNotNull(baseUrl, "baseUrl can not be null !!");
        return this;
    }

    public String getBaseUrl() {
        // Reads through getInstance(), so it also throws if init() has not been called.
        return getInstance().mBaseUrl;
    }

    /**
     * 指定token
     * @param token token
     * @return HttpManager
     */
    public HttpManager setToken(String token) {
        mToken = Utils.checkNotNull(token, "token can not be null !!");
        return this;
    }

    public static String getToken() {
        return getInstance().mToken;
    }

    /**
     * 指定sessionId
     * @param sessionId sessionId
     * @return HttpManager
     */
    public HttpManager setSessionId(String sessionId) {
        // Unlike the token setter, this has no null check, so passing null clears a stored session
        // id.
        mSessionId = sessionId;
        return this;
    }

    public static String getSessionId() {
        return getInstance().mSessionId;
    }

    /**
     * 设置重试次数
     *
     * @param retryCount 重试次数
     * @return HttpManager
     */
    public HttpManager setRetryCount(int retryCount) {
        // Only negative values are rejected, so zero is a valid count.
        if (retryCount < 0)
            throw new IllegalArgumentException("retryCount must > 0");
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return getInstance().mRetryCount;
    }

    /**
     * 设置重试延迟
     *
     * @param retryDelay 设置重试延迟
     * @return HttpManager
     */
    public HttpManager setRetryDelay(int retryDelay) {
        // Follows the same rule as the retry count: zero is accepted, and negatives throw
        // IllegalArgumentException.
        if (retryDelay < 0)
            throw new IllegalArgumentException("retryDelay must > 0");
        mRetryDelay = retryDelay;
        return this;
    }

    public int getRetryDelay() {
        return getInstance().mRetryDelay;
    }

    /**
     * 设置重试延迟的叠加延迟时间
     *
     * @param retryIncreaseDelay 设置重试延迟的叠加延迟时间
     * @return HttpManager
     */
    public HttpManager setRetryIncreaseDelay(int retryIncreaseDelay) {
        if (retryIncreaseDelay < 0)
            throw new IllegalArgumentException("retryIncreaseDelay must > 0");
        mRetryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public int getRetryIncreaseDelay() {
        return getInstance().mRetryIncreaseDelay;
    }

    /**
     * Returns the shared builder itself, so interceptors or timeouts that callers add apply to
     * every client built afterwards.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return getInstance().okHttpClientBuilder;
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return getInstance().retrofitBuilder;
    }

    public static OkHttpClient getOkHttpClient() {
        // Builds a new OkHttpClient on each call from the builder's current state.
        return getInstance().okHttpClientBuilder.build();
    }

    public static Retrofit getRetrofit() {
        // Builds a new Retrofit on each call; Retrofit's build() throws if no base URL was set on
        // this builder.
        return getInstance().retrofitBuilder.build();
    }

    /******************** Post请求 *********************************/

    public static PostRequest post(String url) {
        // Each call returns a new PostRequest for the given URL.
        return new PostRequest(url);
    }
}
