/*
 * Base for requests: the constructor stores url, tag, params and headers, then writes url, tag and
 * headers into one Request.Builder. buildRequest then creates the body and lets wrapBody wrap it,
 * returning it unchanged by default. The result is passed to the subclass's createRequest.
 */
package com.sobot.chat.core.http.request;

import com.sobot.chat.core.http.callback.HttpCallback;
import com.sobot.chat.core.http.utils.Exceptions;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description: 抽象网络请求
 */
public abstract class BaseRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Request.Builder requestBuilder = new Request.Builder();


    protected BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;

        // A null url is reported through Exceptions.illegalArgument before the builder is touched.
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        // Runs from the constructor, so a subclass override of applyHeaders runs before that
        // subclass's own fields are set.
        applyUrlAndTag();
    }

    /**
     * 在requestBuilder中添加url和tag
     */
    private void applyUrlAndTag() {
        requestBuilder.url(url)//
                .tag(tag);

        applyHeaders();
    }

    public RequestCall toCall() {
        return new RequestCall(this);
    }

    /**
     * 构建 Request
     *
     * @param callback 用户回调
     * @return Request
     */
    public Request buildRequest(HttpCallback callback) {
        return createRequest(wrapBody(createBody(), callback));
    }

    /**
     * 封装Request Body
     */
    protected RequestBody wrapBody(RequestBody requestBody, HttpCallback callback) {
        return requestBody;
    }

    /**
     * 创建 request Body
     */
    protected abstract RequestBody createBody();

    /**
     * 创建 Request
     */
    protected abstract Request createRequest(RequestBody requestBody);

    /**
     * 添加Header
     */
    protected void applyHeaders() {
        Headers.Builder builder = new Headers.Builder();


        // With no headers the builder keeps none; otherwise all entries replace the builder's
        // headers at once.
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }

        requestBuilder.headers(builder.build());
    }
}
