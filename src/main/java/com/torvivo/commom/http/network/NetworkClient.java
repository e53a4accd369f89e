/*
 * Process-wide factory whose create() turns a Retrofit interface into a service for a given base
 * URL. All services share one OkHttpClient with 15-second connect and read timeouts; Gson parses
 * typed replies and RxJava 2 returns Observables.
 */
package com.torvivo.commom.http.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the back ends: Gson replies, RxJava 2 observables.
 */
public class NetworkClient {
    private static NetworkClient instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * synchronized, so two threads asking at the same moment still get a single instance.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public <S> S create(Class<S> service, String baseUrl) {
        // A new Retrofit is built on every call, and baseUrl must end in "/" or Retrofit throws.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
