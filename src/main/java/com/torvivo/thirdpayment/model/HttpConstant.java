/*
 * Relative request paths that end in "token=", so the caller appends the token value directly.
 */
package com.torvivo.thirdpayment.model;

public class HttpConstant {
    public static String HTTP_PREORDER="order/noaddr/add2?token=";
    public static String HTTP_PAYMENT="order/payment2?token=";
}
