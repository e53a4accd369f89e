/*
 * Signals a response body reporting failure; the two-argument form also records an API identifier.
 */
package com.torderix.metro.network.exception;

public class ResponseFailException extends ApiException {
    public ResponseFailException(String message) {
        super(message);
    }

    public ResponseFailException(String message, String api) {
        super(message);
        setApi(api);
    }
}
