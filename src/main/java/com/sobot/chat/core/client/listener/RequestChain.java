/*
 * Carries the RequestCall into the listener's start notice, so the listener can reach the call
 * about to be sent through getCall.
 */
package com.sobot.chat.core.client.listener;

import com.sobot.chat.core.http.request.RequestCall;

/** The request a {@link com.sobot.chat.core.client.ConnectionClient} is about to send. */
public class RequestChain {

    private final RequestCall call;

    public RequestChain(RequestCall call) {
        this.call = call;
    }

    public RequestCall getCall() {
        return call;
    }
}
