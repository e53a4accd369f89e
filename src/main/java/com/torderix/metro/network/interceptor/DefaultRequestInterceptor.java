/*
 * OkHttp interceptor that refuses to send when the device reports no connected network, and
 * otherwise rebuilds each request with extra headers. Plain headers come from the optional
 * HeaderStrategy. Signature headers come from the optional SignatureStrategy, computed over the
 * UTF-8 request body and the value of a "headerAesKey" request header, which is stripped before
 * sending. I/O failures while proceeding are rethrown as ApiException with a localized message.
 */
package com.torderix.metro.network.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torderix.R;
import com.torderix.metro.language.LocaleUtil;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.exception.ApiException;
import com.torderix.metro.network.exception.NoNetworkException;
import com.torderix.metro.network.strategy.HeaderStrategy;
import com.torderix.metro.network.strategy.SignatureStrategy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class DefaultRequestInterceptor implements Interceptor {

    private final HeaderStrategy headerStrategy;
    private final SignatureStrategy signatureStrategy;

    public DefaultRequestInterceptor(HeaderStrategy headerStrategy, SignatureStrategy signatureStrategy) {
        this.headerStrategy = headerStrategy;
        this.signatureStrategy = signatureStrategy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context appContext = BwtHttpManager.getInstance().getApplicationContext();
        if (!isConnected(appContext)) {//检查网络状态
            throw new NoNetworkException(LocaleUtil.getLocaleString(appContext, R.string.net_no_network));
        }
        Request request = chain.request();
        // Read before the header is removed below, so the signature strategy still sees it; null
        // when absent.
        String headerAesKey = request.headers().get("headerAesKey");
        Request oldRequest = request.newBuilder().build();
        Buffer buffer = new Buffer();
        // Stays empty for requests without a body, so signing then covers an empty string.
        String originalBodyStr = "";
        if (oldRequest.body() != null) {
            oldRequest.body().writeTo(buffer);
            originalBodyStr = buffer.readUtf8();
        }
        buffer.close();
        // Signature entries are merged into the map returned here, so that map is written to.
        Map<String, String> headerMap = headerStrategy == null ? new HashMap<>() : headerStrategy.getHeaderMap();
        Map<String, String> signAuthMap = signatureStrategy == null ? null : signatureStrategy.generateSignature(originalBodyStr, headerAesKey);
        if (signAuthMap != null && !signAuthMap.isEmpty()) {
            headerMap.putAll(signAuthMap);
        }
        //(3)==============新的请求==============//
        Request.Builder newRequestBuilder = request.newBuilder();
        //移除无用的头信息
        newRequestBuilder.removeHeader("headerAesKey");
        //添加自定义的头信息
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values.
                newRequestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request newRequest = newRequestBuilder.build();
        try {
            return chain.proceed(newRequest);
        } catch (IOException e) {
            //网络请求异常
            throw new ApiException(LocaleUtil.getLocaleString(appContext, R.string.net_network_error));
        }

    }

    /**
     * Returns false when the ConnectivityManager or the active network info is unavailable, but
     * true when the lookup itself throws, so a failed check does not block requests.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnected();
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
