/*
 * Signals that no connected network was found before sending.
 */
package com.torderix.metro.network.exception;

public class NoNetworkException extends ApiException {
    public NoNetworkException(String message) {
        super(message);
    }
}
