/*
 * Generates numeric strings from the local date-time plus random digits, used for request
 * sequences and nonces.
 */
package com.torderix.metro.network.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 序列（当前时间+随机数）生成
 */
public class SequenceUtil {

    /**
     * 序列
     * @param length 时间之后的随机数位数
     * @return 序列
     */
    public static String genSequence(int length) {
        SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // e.g. length 10 gives 14 date-time digits plus 10 random digits, 24 characters in all.
        String sequence = fm.format(c.getTime()) + genRandomNum(length);
        return sequence;
    }


    /**
     * 随机数
     * @param maxNum 位数
     * @return 随机数字串
     */
    public static String genRandomNum(int maxNum) {
        StringBuffer pwd = new StringBuffer();
        for (int count = 0; count < maxNum; count++) {
            // Math.random() is below 1.0, so each digit is 0 to 9. A maxNum of 0 or less returns
            // an empty string.
            pwd.append((int) (Math.random() * 10.0));
        }
        return pwd.toString();
    }

}
