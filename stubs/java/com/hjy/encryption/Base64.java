package com.hjy.encryption;

/**
 * Stand-in for the unserved com.hjy.encryption library (Base64), on java.util.Base64 (its MIME
 * decoder skips line breaks, so every flag the code passes, 2 = NO_WRAP, decodes alike).
 * Called members only.
 */
public class Base64 {

    public static byte[] decode(byte[] input, int flags) {
        return java.util.Base64.getMimeDecoder().decode(input);
    }
}
