/*
 * Collects per-request settings (URL, timeouts, headers, params, interceptors, Retrofit factories)
 * through chained setters that return the subclass type R, then turns them into an OkHttp client,
 * a Retrofit instance and an HttpService in build(). Defaults come from the HttpManager singleton
 * at construction. build() reads the settings once, so they must be made before it. Subclasses
 * then call generateRequest(), which relies on the apiManager that build() sets. When nothing is
 * customized, the shared builders from HttpManager are used instead of fresh ones.
 */
package com.torvivo.commom.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torvivo.commom.http.HttpManager;
import com.torvivo.commom.http.interceptor.HeaderInterceptor;
import com.torvivo.commom.http.model.HttpHeaders;
import com.torvivo.commom.http.model.HttpParams;
import com.torvivo.commom.http.service.HttpService;
import com.torvivo.commom.http.utils.Utils;

import io.reactivex.Observable;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <p>描述：Request请求的基类，将请求相关参数和OkHttp/Retrofit的请求参数合二为一</p>
 */

public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * Static, so every instance shares it, and each constructor call overwrites it with the
     * manager's context.
     */
    protected static Context context;

    protected String url;
    protected String baseUrl;
    /**
     * Set only when the global base URL is non-empty; otherwise it stays null.
     */
    protected HttpUrl httpUrl;
    protected HttpService apiManager;
    protected Retrofit retrofit;
    protected OkHttpClient okHttpClient;
    /**
     * Timeouts are in milliseconds; a value of zero or less leaves the global client's timeout
     * unchanged.
     */
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected HostnameVerifier hostnameVerifier;
    protected Cache cache = null;
    protected long cacheTime = -1;
    protected String cacheKey;
    protected Proxy proxy;
    protected List<Cookie> cookies = new ArrayList<>();

    protected int retryCount;
    protected int retryDelay;
    protected int retryIncreaseDelay;
    protected final List<Interceptor> networkInterceptors = new ArrayList<>();

    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();

    private boolean sign = false;
    private boolean timeStamp = false;
    private boolean accessToken = false;
    /**
     * 同步请求标示
     */
    protected boolean isSyncRequest;

    //结果回调转换的工厂
    protected List<Converter.Factory> converterFactories = new ArrayList<>();
    protected List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
    protected final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * Copies the global base URL and retry settings, then adds up to three default headers, each
     * only if its value is non-empty. Any header added here makes headers non-empty, so
     * generateOkClient takes the copied-client path instead of returning the shared builder.
     */
    public BaseRequest(String url) {
        this.url = url;
        HttpManager manager = HttpManager.getInstance();
        context = manager.getContext();

        baseUrl = manager.getBaseUrl();

        if (!TextUtils.isEmpty(this.baseUrl)) {
            httpUrl = HttpUrl.parse(url);
        }

        retryCount = manager.getRetryCount();
        retryDelay = manager.getRetryDelay();
        retryIncreaseDelay = manager.getRetryIncreaseDelay();

        String language = HttpHeaders.getAcceptLanguage();
        String userAgent = HttpHeaders.getUserAgent();
        String sessionId = HttpManager.getSessionId();
        if (!TextUtils.isEmpty(language)){
            headers("Accept-Language", language);
        }
        if (!TextUtils.isEmpty(userAgent)){
            headers("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(sessionId)){
            headers("X-SESSIONID", sessionId);
        }
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    public R okCache(Cache cache) {
        this.cache = cache;
        return (R) this;

    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R removeHeaders(String key) {
        headers.removeKey(key);
        return (R) this;
    }

    public R removeAllHeaders() {
        headers.clear();
        return (R) this;
    }

    public R params(String key, Object value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R removeParams(String key) {
        params.removeParam(key);
        return (R) this;
    }

    public R removeAllParams() {
        params.clear();
        return (R) this;
    }

    /**
     * 拦截器
     */
    public R addInterceptor(Interceptor interceptor) {
        interceptors.add(Utils.checkNotNull(interceptor, "interceptor == null"));
        return (R) this;
    }

    public R addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(Utils.checkNotNull(interceptor, "interceptor == null"));
        return (R) this;
    }

    /**
     * 添加ConverterFactory
     */
    public R addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return (R) this;
    }

    public R addCallAdapterFactory(CallAdapter.Factory factory) {
        adapterFactories.add(factory);
        return (R) this;
    }

    /**
     * Returns HttpManager's shared builder only when no timeout, cookie, verifier, proxy, header
     * or interceptor is set. Otherwise it starts from newBuilder() on the global client, so
     * changes apply only to this request's client.
     */
    private OkHttpClient.Builder generateOkClient() {
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0 && cookies.size() == 0 && hostnameVerifier == null && proxy == null && headers.isEmpty() && interceptors.isEmpty() && networkInterceptors.isEmpty()) {
            return HttpManager.getOkHttpClientBuilder();
        } else {
            OkHttpClient.Builder builder = HttpManager.getOkHttpClient().newBuilder();
            // Example: readTimeOut 5000 gives a 5 second read timeout, while 0 keeps the global
            // value.
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);

            //Header拦截器
            builder.addInterceptor(new HeaderInterceptor(headers));

            //本次请求添加的拦截器
            for (Interceptor interceptor : interceptors) {
                // These are added after the HeaderInterceptor, so OkHttp runs the header
                // interceptor before any per-request one.
                builder.addInterceptor(interceptor);
            }

            //添加网络数据拦截器
            if (networkInterceptors.size() > 0) {
                for (Interceptor interceptor : networkInterceptors) {
                    // Network interceptors run on the network exchange itself, after the
                    // application interceptors above.
                    builder.addNetworkInterceptor(interceptor);
                }
            }
            return builder;
        }
    }

    /**
     * With no per-request factories, the shared Retrofit builder gets an RxJava2 adapter and this
     * request's baseUrl. Otherwise a fresh builder is filled, and whichever factory list is empty
     * is taken from the global Retrofit instead.
     */
    private Retrofit.Builder generateRetrofit() {
        if (converterFactories.isEmpty() && adapterFactories.isEmpty()) {
            return HttpManager.getRetrofitBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(baseUrl);
        } else {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit consults call adapter factories in the order added, so this one is tried
            // before any added below.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            //放入转换器，未单独设置时沿用全局Retrofit的配置
            if (!converterFactories.isEmpty()) {
                for (Converter.Factory converterFactory : converterFactories) {
                    builder.addConverterFactory(converterFactory);
                }
            } else {
                // No per-request converters, so the global Retrofit's converters are reused in
                // their original order.
                for (Converter.Factory converterFactory : HttpManager.getRetrofit().converterFactories()) {
                    builder.addConverterFactory(converterFactory);
                }
            }
            if (!adapterFactories.isEmpty()) {
                for (CallAdapter.Factory adapterFactory : adapterFactories) {
                    builder.addCallAdapterFactory(adapterFactory);
                }
            } else {
                for (CallAdapter.Factory adapterFactory : HttpManager.getRetrofit().callAdapterFactories()) {
                    builder.addCallAdapterFactory(adapterFactory);
                }
            }
            // Retrofit's baseUrl throws on null or on a string that is not a valid HTTP URL, so
            // baseUrl must be set by now.
            return builder.baseUrl(baseUrl);
        }
    }

    /**
     * 根据当前的请求参数，生成对应的Retrofit
     */
    protected R build() {
        OkHttpClient.Builder builder = generateOkClient();
        Retrofit.Builder retrofitBuilder = generateRetrofit();

        // The client is built from whichever builder generateOkClient chose.
        okHttpClient = builder.build();

        // The client must be attached before retrofitBuilder.build(); otherwise Retrofit creates
        // its own default OkHttpClient.
        retrofitBuilder.client(okHttpClient);
        retrofit = retrofitBuilder.build();
        // generateRequest() calls this apiManager, which is null until build() runs.
        apiManager = retrofit.create(HttpService.class);
        return (R) this;
    }

    /**
     * Subclasses implement this with apiManager, so it must only run after build().
     */
    protected abstract Observable<ResponseBody> generateRequest();
}
