/*
 * Builds pieces of a request protocol: random keys drawn from lowercase letters and digits, a body
 * signature made by MD5-hashing a JSON string and RSA-encrypting the digest with a public key, and
 * a query-style string of sorted parameters. The static helpers are independent of each other,
 * need no call order, and share only one SecureRandom.
 */
package com.torderix.metro.network.utils;

import com.hjy.encryption.Hash;
import com.hjy.encryption.Rsa;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 通信协议参数配置
 */
public class HttpReqParamUtil {

    /**
     * Each key character is drawn uniformly from these 36 symbols.
     */
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * 生成16位随机密钥
     * @return 密钥
     */
    public static String genAesKey() {
        return genAesKey(16);
    }

    /**
     * 生成位数为length的密钥
     * @return 密钥
     */
    public static String genAesKey(int length) {
        int currentPos = 0;
        StringBuilder encodedKey = new StringBuilder();
        // A length of zero or less skips the loop and returns an empty string.
        while (currentPos < length) {
            encodedKey.append(RANDOM_CHARS.charAt(SECURE_RANDOM.nextInt(RANDOM_CHARS.length())));
            currentPos++;
        }
        return encodedKey.toString();
    }

    /**
     * 根据协议的要求对json报文签名
     * @param credential 待签名的json报文
     * @param publicKey 公钥
     * @return 签名
     */
    public static String signReqJsonBody(String credential, String publicKey) {
        //md5摘要得到待加密内容，再用publicKey做rsa加密得到signature
        return Rsa.encryptByPublicKey(Hash.getMD5(credential != null ? credential : ""), publicKey);
    }

    /**
     * 得到待请求参数字符串
     * @param params 参数
     * @return 请求参数字符串
     */
    public static String createLinkString(Map<String, String> params) {

        // Sorting makes the result independent of map order, so {b=2, a=1} gives "a=1&b=2"; an
        // empty map gives "".
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);

            // A null value is appended as the text "null" by string concatenation.
            if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }

        return prestr;
    }

}
