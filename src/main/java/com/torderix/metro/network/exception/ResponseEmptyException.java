/*
 * Signals that the server returned an empty response body.
 */
package com.torderix.metro.network.exception;

public class ResponseEmptyException extends ApiException {
    public ResponseEmptyException(String message) {
        super(message);
    }
}
