/*
 * Signature strategy that adds no signature headers and accepts every response.
 */
package com.torderix.metro.network.strategy.impl;

import androidx.annotation.NonNull;

import com.torderix.metro.network.strategy.SignatureStrategy;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 通用的报文验签加签策略,默认不需要加签和验签
 */
public class DefaultSignatureStrategy implements SignatureStrategy {

    private Map<String,String> signMap = new HashMap<>();

    @Override
    public Map<String, String> generateSignature(String body, String originAesKey) {
        // Returns the same empty map whatever body or key is passed, so no signing fields reach
        // the request.
        return signMap;
    }

    @Override
    public boolean verifySignature(@NonNull Headers requestHeaders, @NonNull Headers responseHeaders, @NonNull String body) {
        // Headers and body are ignored.
        return true;
    }
}
