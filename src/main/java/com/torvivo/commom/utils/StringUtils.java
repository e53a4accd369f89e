package com.torvivo.commom.utils;

/**
 * The string helpers the app calls under this name; they are the router's (one copy).
 */
public class StringUtils extends com.torvivo.router.utils.StringUtils {
}
