/*
 * Generates signature headers from a request body and key, and verifies responses against request
 * headers, response headers and body text.
 */
package com.torderix.metro.network.strategy;

import androidx.annotation.NonNull;

import java.util.Map;

import okhttp3.Headers;

public interface SignatureStrategy {

    Map<String, String> generateSignature(String originalBodyStr, String headerAesKey);

    boolean verifySignature(@NonNull Headers requestHeaders, @NonNull Headers responseHeaders, @NonNull String bodyStr);

}
