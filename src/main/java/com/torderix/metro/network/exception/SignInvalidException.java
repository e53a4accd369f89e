/*
 * Signals a failed response signature check; the two-argument form also records an API identifier.
 */
package com.torderix.metro.network.exception;

public class SignInvalidException extends ApiException {

    public SignInvalidException(String message) {
        super(message);
    }

    public SignInvalidException(String message, String api) {
        super(message);
        setApi(api);
    }
}
