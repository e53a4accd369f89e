/*
 * Signals a non-success HTTP status; the two-argument form also records an API identifier.
 */
package com.torderix.metro.network.exception;

public class RequestFailException extends ApiException {
    public RequestFailException(String message) {
        super(message);
    }

    public RequestFailException(String message, String api) {
        super(message);
        setApi(api);
    }
}
