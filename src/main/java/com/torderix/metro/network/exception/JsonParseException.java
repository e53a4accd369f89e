/*
 * Signals that a response body could not be parsed as JSON.
 */
package com.torderix.metro.network.exception;

public class JsonParseException extends ApiException {
    public JsonParseException(String message) {
        super(message);
    }
}
