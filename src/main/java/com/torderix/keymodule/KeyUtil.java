/*
 * Converts text to and from a reversible digit form: each character is XORed with the key
 * character at the same position, the key repeating cyclically, and each result is written as a
 * zero-padded three-digit decimal number.
 */
package com.torderix.keymodule;

public class KeyUtil {
    /**
     * 加密
     *
     * @param content 密码原文
     * @param key     密钥
     * @return 每个字符异或后以三位数字表示的密文
     */
    public static String encryptByXor(String content, String key) {
        int[] temp = new int[content.length()];
        // j walks the key and wraps to 0 at its end, so with key "AB" the characters use A, B, A,
        // B; an empty key throws on charAt.
        for (int i = 0, j = 0; i < content.length(); i++, j++) {
            if (j == key.length()) {
                j = 0;
            }
            temp[i] = content.charAt(i) ^ key.charAt(j);
        }

        String result = "";
        String item = "";
        // Padding keeps every group at exactly three digits (25 becomes "025"), which decryptByXor
        // relies on to split the text; this holds while each XOR value is below 1000.
        for (int i = 0; i < content.length(); i++) {
            if (temp[i] < 10) {
                item = "00" + temp[i];
            } else if (temp[i] < 100) {
                item = "0" + temp[i];
            } else {
                item = "" + temp[i];
            }
            result += item;
        }
        return result;
    }

    /**
     * 解密
     *
     * @param content 密文
     * @param key     密钥
     * @return 原文
     */
    public static String decryptByXor(String content, String key) {
        // Integer division drops one or two trailing characters that do not form a full group, and
        // a group that is not a number makes parseInt throw NumberFormatException.
        char[] temp = new char[content.length() / 3];
        for (int i = 0, j = 0; i < content.length() / 3; i++, j++) {
            if (j == key.length()) {
                j = 0;
            }
            temp[i] = (char) ((char) Integer.parseInt(content.substring(i * 3,
                    i * 3 + 3)) ^ key.charAt(j));
        }

        String result = "";
        for (int i = 0; i < content.length() / 3; i++) {
            result += temp[i];
        }

        return result;
    }

}
