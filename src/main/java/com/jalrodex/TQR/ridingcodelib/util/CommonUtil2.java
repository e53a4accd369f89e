/*
 * Static helpers for the riding code: random IDs, the app key from manifest meta-data, hashing
 * through HashUtil, time checks, and a code body built from digests. The card expiry is read as a
 * hex field at a fixed offset and compared in seconds, while isBeforeTime compares in
 * milliseconds. buildCodeBody and the three-argument digest return "" when HashUtil gives null.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalrodex.TQR.ridingcodelib.crypto.core.HashUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CommonUtil2 {

    /**
     * 返回UUID
     */
    public static String generateUuid() {
        // The result is 32 upper-case hex characters: the 36-character UUID text without its four
        // dashes.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        uuid = uuid.toUpperCase();
        return uuid;
    }

    /**
     * 返回APPKEY
     */
    public  static String getAppKey(Context context){
        String appKey  = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Appending to "" turns a missing entry into the text "null". Only
            // NameNotFoundException is caught, so a null metaData throws.
            appKey += appInfo.metaData.get("com.jalrodex.TQR.v2.appkey");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError("CommonUtil.class", e);
        }
        return appKey;
    }
    /**
     * 摘要运算
     */
    public static String digest(String algorithm, String s) {
        return HashUtil.digest(algorithm, s);
    }

    /**
     * 公钥派生: 04||X||Y from the masked coordinates, or "" when they can't be derived
     */
    public static String digest(String key, String x, String y) {
        // key serves as the algorithm name passed to HashUtil for both coordinates.
        String px = digest(key, x);
        String py = digest(key, y);
        return px == null || py == null ? "" : "04" + px + py;
    }

    /**
     * 校验位为0时使用前缀02，否则使用03，再拼接两个摘要值
     */
    public static String buildCodeBody(String infoHash,  String appKey, String message) {
        String appkeyDigestValue = digest(infoHash, appKey);
        String msgDigestValue = digest(infoHash, message);
        if (appkeyDigestValue == null || msgDigestValue == null) {
            return "";
        } else {

            // The prefix follows the lowest bit of the message digest's last hex digit. A digest
            // ending in "a" (1010) gives bit 0 and keeps "02"; one ending in "b" (1011) gives
            // "03".
            String keySelector = "02";
            String errorDetectionDigit  = getCheckDigit(msgDigestValue);
            //判断校验数字是否是0
            if (!"0".equals(errorDetectionDigit)) {
                keySelector = "03";
            }
            return keySelector + appkeyDigestValue + msgDigestValue;
        }
    }

    /**
     * 图码有效期
     */
    public static boolean isBeforeTime(String time) {
        long currentTime = System.currentTimeMillis();
        // time must be decimal epoch milliseconds, or Long.parseLong throws NumberFormatException.
        long effectiveTime = Long.parseLong(time);
        return currentTime < effectiveTime;
    }

    /**
     * 行程二维码时间戳
     */
    public static String formatNow() {
        // Gives 14 digits, from year to second, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String ts = simpleDateFormat.format(date);
        return ts;
    }

    /**
     * 校验身份信息体是否仍在有效期内
     */
    public static boolean isExpiryValid(String cardInfo) {
        // Compared in seconds, so the expiry field is treated as epoch seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        long expirt = parseExpiryTime(cardInfo);
        return expirt > currentTime;
    }

    /**
     * 根据身份信息体解析企业码有效期
     */
    public static long parseExpiryTime(String cardIssuingInfo) {
        // Characters 376 to 383, eight hex digits, are read as a number and returned in decimal; a
        // toRadix of 0 means no padding. For example, "0000FFFF" gives 65535.
        return Long.parseLong(HexUtil.convertRadix(cardIssuingInfo.substring(376, 384), 16, 0));
    }

    /**
     * 得到校验位
     */
    public static String getCheckDigit(String message) {
        // 取信息随机数字的最后一位
        String temp = message.substring(message.length() - 1, message.length()).toUpperCase();
        // 补零
        temp = "0" + temp;
        // 转为二进制
        byte[] bytes = HexUtil.hexToBytes(temp);
        // The digit is upper-cased first because HexUtil.hexToBytes only knows upper-case digits.
        // BigInteger drops leading zeros, so "0A" becomes "1010" and a digit of 0 still gives "0".
        temp = HexUtil.bytesToRadix(bytes, 2);
        // 取二进制最后一位
        return temp.substring(temp.length() - 1, temp.length());
    }

}
