/*
 * Builds a Retrofit instance from an HttpStrategyContext's configuration.
 */
package com.torderix.metro.network.strategy;

import androidx.annotation.NonNull;

import retrofit2.Retrofit;

public interface InstanceStrategy {

    Retrofit createRetrofit(@NonNull HttpStrategyContext strategyContext);
}
