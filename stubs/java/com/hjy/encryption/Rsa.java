package com.hjy.encryption;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Stand-in for the unserved com.hjy.encryption library (Rsa): RSA/ECB/PKCS1Padding with a
 * Base64 X.509 public key, on the JDK's crypto. Text in and out is UTF-8; cipher text is Base64
 * without line breaks. Both return null on any failure. Called members only.
 */
public class Rsa {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** Encrypts data with the public key (the holder of the private key reads it). */
    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
            byte[] secret = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(secret);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts what the private key's holder encrypted (a signature). */
    public static String decryptByPublicKey(String secret, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey(publicKey));
            byte[] plain = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(secret));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static PublicKey publicKey(String base64Key) throws Exception {
        byte[] keyBytes = java.util.Base64.getMimeDecoder().decode(base64Key);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }
}
