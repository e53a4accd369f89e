/*
 * Builds the Retrofit instance for a strategy context. It reads the config registered under the
 * context's key and passes it, together with three interceptors, to RetrofitFactory.
 */
package com.torderix.metro.network.strategy.impl;

import androidx.annotation.NonNull;

import com.torderix.metro.network.BwtHttpConfig;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.RetrofitFactory;
import com.torderix.metro.network.interceptor.DefaultRequestInterceptor;
import com.torderix.metro.network.interceptor.DefaultResponseInterceptor;
import com.torderix.metro.network.interceptor.HttpLoggingInterceptor;
import com.torderix.metro.network.strategy.HttpStrategyContext;
import com.torderix.metro.network.strategy.InstanceStrategy;

import retrofit2.Retrofit;

/**
 * 默认的retrofit实例化
 */
public class DefaultInstanceStrategy implements InstanceStrategy {

    @Override
    public Retrofit createRetrofit(@NonNull HttpStrategyContext context) {
        // The config is looked up by the context's strategy key, so each key brings its own base
        // settings and debug flag.
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig(context.getStrategyKey());

        // One signature strategy instance from the context serves both the signing request
        // interceptor and the verifying response interceptor. Bodies are logged only when the
        // config is in debug mode.
        Retrofit retrofit = RetrofitFactory.createCustomRetrofit(httpConfig,
                //自定义的协议报文签名拦截器，默认全局
                new DefaultRequestInterceptor(context.getHeaderStrategy(), context.getSignatureStrategy())
                ,//日志拦截器
                new HttpLoggingInterceptor().setLevel(httpConfig.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE)
                ,//自定义的协议报文验签拦截器，默认全局
                new DefaultResponseInterceptor(context.getSignatureStrategy()));
        return retrofit;
    }
}
