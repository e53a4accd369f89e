/*
 * Treats null and zero-length strings as empty; a whitespace-only string counts as content.
 */
package com.torderix.metro.tools;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
