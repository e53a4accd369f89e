/*
 * String keys naming the network strategies and configs that BwtHttpManager registers, plus one
 * header key name.
 */
package com.torderix.metro.network;

public class HttpConstants {

    public static final String STRATEGY_KEY_GATEWAY = "Gateway";

    public static final String STRATEGY_KEY_LOCAL = "MSXLocal";

    public static final String STRATEGY_KEY_NO_HEADER = "NoHeader";

    public static final String STRATEGY_KEY_MOCK = "Mock";

    public static final String HEADER_AES_KEY = "headerAesKey";
}
