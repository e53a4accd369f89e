/*
 * Holds one named bundle of network strategies for headers, signatures and Retrofit creation, plus
 * the Retrofit instance built for it. The key names the bundle, and isMatch compares it
 * null-safely through TextUtils.equals, so a null key matches only a null query. Every field can
 * be changed through its setter. InstanceStrategy.createRetrofit takes this context as input, so
 * the strategies it holds are available when a Retrofit instance is built.
 */
package com.torderix.metro.network.strategy;

import android.text.TextUtils;

import retrofit2.Retrofit;

public class HttpStrategyContext {

    private String strategyKey;
    private HeaderStrategy headerStrategy;
    private SignatureStrategy signatureStrategy;
    private InstanceStrategy instanceStrategy;

    /**
     * Starts null; nothing in this class builds it, and it stays null until setRetrofitInstance is
     * called.
     */
    private Retrofit retrofitInstance;

    /**
     * The key-only form leaves all three strategies null.
     */
    public HttpStrategyContext(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public HttpStrategyContext(String strategyKey, HeaderStrategy headerStrategy, SignatureStrategy signatureStrategy, InstanceStrategy instanceStrategy) {
        this.strategyKey = strategyKey;
        this.headerStrategy = headerStrategy;
        this.signatureStrategy = signatureStrategy;
        this.instanceStrategy = instanceStrategy;
    }

    public boolean isMatch(String tempKey) {
        return TextUtils.equals(tempKey, strategyKey);
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public HeaderStrategy getHeaderStrategy() {
        return headerStrategy;
    }

    public void setHeaderStrategy(HeaderStrategy headerStrategy) {
        this.headerStrategy = headerStrategy;
    }

    public SignatureStrategy getSignatureStrategy() {
        return signatureStrategy;
    }

    public void setSignatureStrategy(SignatureStrategy signatureStrategy) {
        this.signatureStrategy = signatureStrategy;
    }

    public InstanceStrategy getInstanceStrategy() {
        return instanceStrategy;
    }

    public void setInstanceStrategy(InstanceStrategy instanceStrategy) {
        this.instanceStrategy = instanceStrategy;
    }

    public Retrofit getRetrofitInstance() {
        return retrofitInstance;
    }

    public void setRetrofitInstance(Retrofit retrofitInstance) {
        this.retrofitInstance = retrofitInstance;
    }
}
