/*
 * Encrypts and decrypts byte arrays with DES, using a key built from a password string's bytes.
 * decryptBase64 chains Base64 decoding, the relay key setting and decrypt. Failures are printed
 * and swallowed: encrypt returns null and decrypt returns an empty string, so callers must treat
 * those values as errors.
 */
package com.miterix.swsdk.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesUtil {
    public static byte[] encrypt(byte[] source, String password) {
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec takes the first 8 bytes of the password and throws InvalidKeyException
            // when there are fewer. That exception is caught below, and the method then returns
            // null.
            DESKeySpec keySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key, random);
            return cipher.doFinal(source);
        } catch (Throwable r) {
            r.printStackTrace();
            return null;
        }
    }

    public static String decrypt(byte[] bytes, String password) {
        String result = "";

        try {
            SecureRandom random = new SecureRandom();
            DESKeySpec keySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or corrupt input makes doFinal throw,
            // which leaves the result as "".
            cipher.init(2, key, random);
            // The plaintext bytes are read with the platform default charset.
            result = new String(cipher.doFinal(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /** The relay's shared DES key, a setting of the host app. */
    public static String relayKey() {
        return SystemUtils.getSetting("setting_sound_relay_key");
    }

    public static String decryptBase64(String base64String) {
        // Null input gives null, which is distinct from the "" that a failed decryption returns.
        if (base64String == null) {
            return null;
        } else {
            // 3 = Base64.NO_PADDING | Base64.NO_WRAP
            byte[] sb = Base64.decode(base64String, 3);
            // A null key makes getBytes throw inside decrypt's try block, so the result is then
            // "".
            return decrypt(sb, relayKey());
        }
    }
}
