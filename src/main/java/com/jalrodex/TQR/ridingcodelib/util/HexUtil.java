/*
 * Stateless static conversions between hex text, other radixes, bytes and numbers.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import java.math.BigInteger;

public class HexUtil {



    /**
     * 十六进制字符转成数值
     */
    private static byte hexCharToByte(char c) {
        // Returns 0 to 15 for 0-9 and A-F. Lower-case and other characters give -1, which as a
        // byte has every bit set.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 整型转换
     */
    public static String formatLong(long l, int radix, int digitSize) {
        String str = "";
        switch (radix) {
            case 8:
                str = Long.toOctalString(l);
                break;
            case 16:
                str = Long.toHexString(l);
                break;
            case 2:
                str = Long.toBinaryString(l);
                break;
            default:
                str = String.valueOf(l);
                break;
        }
        // Pads on the left with zeros up to digitSize and never cuts a longer result. For example,
        // formatLong(10, 16, 4) gives "000a", and any unlisted radix gives decimal.
        while (str.length() < digitSize) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 进制转换
     */
    public static String convertRadix(String originStr, int fromRadix, int toRadix) {
        if (originStr.isEmpty()) {
            return "";
        }
        // The output is always decimal, and toRadix is only a minimum length for zero padding:
        // convertRadix("ff", 16, 5) gives "00255".
        long tmp = Long.parseLong(originStr, fromRadix);
        String resultStr = String.valueOf(tmp);
        while (resultStr.length() < toRadix) {
            resultStr = "0" + resultStr;
        }
        return resultStr;
    }

    /**
     * 字节转换
     */
    public static String bytesToRadix(byte[] bytes, int radix) {
        // A signum of 1 reads the bytes as unsigned, and leading zeros are not kept: {0x0A} in
        // radix 2 gives "1010".
        BigInteger bigInteger = new BigInteger(1, bytes);
        return bigInteger.toString(radix);
    }

    /**
     * 16进制转换成为字节
     */
    public static byte[] hexToBytes(String hexString) {
        // The length rounds down, so an odd trailing character is ignored.
        int length = hexString.length() / 2;
        byte[] byteArray = new byte[length];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < length; i++) {
            byteArray[i] = (byte) ((hexCharToByte(hexChars[i * 2]) << 4) | hexCharToByte(hexChars[i * 2 + 1]));
        }
        return byteArray;
    }

    /**
     * String 转 hex
     */
    public static String stringToHex(String str){
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<str.length(); i++){
            char ch = str.charAt(i);
            // Each char becomes its hex code without padding, so "A" gives "41" but a char below
            // 0x10 gives a single digit.
            String s = Integer.toHexString(ch);
            sb.append(s);
        }
        return sb.toString();
    }


}
