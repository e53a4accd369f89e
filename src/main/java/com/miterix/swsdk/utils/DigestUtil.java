/*
 * Hashes a string's default-charset bytes with a named MessageDigest algorithm, falling back to
 * SHA-256 when the name is null or empty. It returns the lowercase hex digest, or null when the
 * algorithm is unknown.
 */
package com.miterix.swsdk.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
    public static String digest(String originString, String digestName) {
        String digestString = null;
        // A null originString throws a NullPointerException here, outside the try block, so it
        // reaches the caller.
        byte[] data = originString.getBytes();

        try {
            MessageDigest md = MessageDigest.getInstance(TextUtils.isEmpty(digestName) ? "SHA-256" : digestName);
            md.update(data);
            byte[] digest = md.digest();
            String stmp = "";
            StringBuilder sb = new StringBuilder("");

            for(int n = 0; n < digest.length; ++n) {
                stmp = Integer.toHexString(digest[n] & 255);
                // Single hex digits are zero-padded, so byte 0x0a gives "0a". Every byte therefore
                // yields two characters, which makes 64 characters for SHA-256.
                sb.append(stmp.length() == 1 ? "0" + stmp : stmp);
            }

            digestString = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digestString;
    }
}
