/*
 * Verifies response signatures. Both checkResponse overloads hash a string built from the response
 * with Hash.getMD5, decrypt the signature with the public key, and accept only when the two match
 * ignoring case. Decryption first uses the library Rsa call and falls back to a local PKCS#1
 * decryption only when that returns null.
 */
package com.torderix.metro.network.utils;

import android.text.TextUtils;

import com.hjy.encryption.Base64;
import com.hjy.encryption.Hash;
import com.hjy.encryption.Rsa;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 响应报文验签工具
 */
public class HttpRespUtil {



    /**
     * 验证签名
     * @param signStr 响应签名
     * @param body 响应体
     * @param publicKey 公钥
     * @return 是否验签通过
     */
    public static boolean checkResponse(String signStr, String body, String publicKey) {
        // A missing or empty signature fails at once, before any hashing or decryption.
        if (TextUtils.isEmpty(signStr)) {
            return false;
        }

        String sasToken = Hash.getMD5(body != null ? body : "");
        String ms2Token = Rsa.decryptByPublicKey(signStr, publicKey);
        // A null from the library call triggers the local decryption with explicit padding. If
        // both fail, ms2Token stays null and the check returns false.
        if (ms2Token == null) {
            ms2Token = decryptByPublicKey(signStr, publicKey);
        }

        if (sasToken != null && ms2Token != null) {
            // Case is ignored, so digests that differ only in letter case count as equal.
            return sasToken.equalsIgnoreCase(ms2Token);
        } else {
            return false;
        }
    }


    /**
     * 验证签名
     * @param signStr 响应签名
     * @param appId 响应头appid
     * @param nonce 响应头nonce
     * @param sequence 响应头sequence
     * @param timestamp 响应头timestamp
     * @param body 响应体
     * @param publicKey 公钥
     * @return 是否验签通过
     */
    public static boolean checkResponse(String signStr, String appId, String nonce, String sequence, String timestamp, String body, String publicKey) {
        // timestamp, nonce and appId must be non-empty, but sequence is not checked, so a null
        // sequence is hashed as the text null.
        if (TextUtils.isEmpty(signStr)) {
            return false;
        }

        if (TextUtils.isEmpty(timestamp)) {
            return false;
        }

        if (TextUtils.isEmpty(nonce)) {
            return false;
        }
        if (TextUtils.isEmpty(appId)) {
            return false;
        }

        String body1 = body != null ? body : "";
        // Keys appear in alphabetical order without random or version, e.g.
        // appid=A&message={}&nonce=N&sequence=S&timestamp=T. Only a signature over exactly this
        // layout matches.
        String signature = "appid="+appId+"&" +
                "message=" + body1+ "&" + "nonce="+nonce+"&" + "sequence="+sequence +"&"+
                "timestamp="+timestamp ;
        String sasToken = Hash.getMD5(signature);

        String ms2Token = Rsa.decryptByPublicKey(signStr, publicKey);
        if (ms2Token == null) {
            ms2Token = decryptByPublicKey(signStr, publicKey);
        }

        if (sasToken != null && ms2Token != null) {
            return sasToken.equalsIgnoreCase(ms2Token);
        } else {
            return false;
        }
    }

    /**
     * 解密
     * @param secret Base64编码的密文
     * @param key Base64编码的公钥
     * @return 明文，失败返回null
     */
    public static String decryptByPublicKey(String secret, String key) {
        // Any failure, such as bad Base64, a wrong key or a padding error, is caught and turned
        // into null.
        try {
            byte[] bytesSecret = secret.getBytes();
            // 2 = NO_WRAP
            byte[] baseSecret64 = Base64.decode(bytesSecret, 2);
            // The key is passed as the bytes of its Base64 text, which the private overload
            // decodes.
            byte[] decryptSecret = decryptByPublicKey(baseSecret64, key.getBytes("utf-8"));
            return new String(decryptSecret,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     * @param secret 密文
     * @param key Base64编码的公钥
     * @return 明文
     */
    private static byte[] decryptByPublicKey(byte[] secret, byte[] key) throws Exception {
        // Base64解码公钥
        byte[] keyBytes = Base64.decode(key, 2);

        // 取公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        // The decoded key bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic
        // throws.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        // 对数据解密
        // PKCS#1 padding named explicitly: a bare "RSA" means no padding on Android
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(secret);
    }
}
