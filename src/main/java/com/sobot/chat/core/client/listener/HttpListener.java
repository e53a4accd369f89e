/*
 * Callbacks for the start of a request, with or without its RequestChain, and for its end.
 * EmptyHttpListener gives empty bodies for all three, so an implementer can override only the ones
 * it needs.
 */
package com.sobot.chat.core.client.listener;

import androidx.annotation.NonNull;

import com.sobot.chat.core.client.ConnectionClient;

/**
 * Description: http事件监听
 */
public interface HttpListener {
    /**
     * 请求开始
     */
    void onRequestStart(ConnectionClient client);

    /**
     * 请求开始
     */
    void onRequestStart(ConnectionClient client, @NonNull RequestChain chain);

    /**
     * 请求结束
     */
    void onRequestEnd(ConnectionClient client);


    class EmptyHttpListener implements HttpListener {

        @Override
        public void onRequestStart(ConnectionClient client) {

        }

        @Override
        public void onRequestStart(ConnectionClient client, @NonNull RequestChain chain) {

        }

        @Override
        public void onRequestEnd(ConnectionClient client) {

        }
    }

}
