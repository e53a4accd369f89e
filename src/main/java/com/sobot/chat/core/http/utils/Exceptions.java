/*
 * Throws an IllegalArgumentException whose message is msg filled in by String.format; it never
 * returns normally.
 */
package com.sobot.chat.core.http.utils;

public final class Exceptions {

    private Exceptions() {
    }

    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
