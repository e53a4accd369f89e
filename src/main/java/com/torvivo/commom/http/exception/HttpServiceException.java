/*
 * Exception carrying a string code next to its message, so back-end codes, HTTP statuses and the
 * NETWORK marker are handled alike.
 */
package com.torvivo.commom.http.exception;

/**
 * A failed request: the back end's result code (or the HTTP/network failure's) and its message.
 */
public class HttpServiceException extends Exception {
    public static final String ERROR_NETWORK = "NETWORK";

    private final String code;

    public HttpServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
