package com.torvivo.commom.utils;

/**
 * The network check the app calls under this name; it is {@link NetwrokUtils}'s.
 */
public class NetWorkUtils extends NetwrokUtils {
}
