/*
 * Each call makes a new OkHttpClient with 30-second connect, read and write timeouts, so
 * strategies share no connection pool or client settings.
 */
package com.torderix.metro.network;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torderix.metro.network.converter.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds a strategy's Retrofit: its base URL, the Gson converter and the RxJava2 call adapter.
 * The interceptors run in the order given: signing, logging, then the response checks, which
 * so see the signed request.
 */
public class RetrofitFactory {
    private static final int TIMEOUT_SECONDS = 30;

    public static Retrofit createCustomRetrofit(BwtHttpConfig config, Interceptor requestInterceptor,
                                                Interceptor loggingInterceptor, Interceptor responseInterceptor) {
        // addInterceptor registers application interceptors, which run once per call even when
        // OkHttp follows redirects or retries.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(requestInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(responseInterceptor)
                .build();
        // The custom converter factory returns a converter for every type, so a converter factory
        // added after it would never be asked; the context comes from the BwtHttpManager singleton
        // when this runs.
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson(), BwtHttpManager.getInstance().getApplicationContext()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
