/*
 * Holds the payment AppId as a mutable static string.
 */
package com.torvivo.busapp.framework.cordova.thirdparty;

public class ArrayPayConfig {

    //支付AppId
    public static String AppId = "YOUR_APP_ID";
}
