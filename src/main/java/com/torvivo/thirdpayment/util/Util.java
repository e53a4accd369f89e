/*
 * Removes the four dashes from UUID.randomUUID's 36-character text, which leaves 32.
 */
package com.torvivo.thirdpayment.util;

import java.util.UUID;

public class Util {
    /** A random id of 32 hex digits (the requests' nonce). */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
