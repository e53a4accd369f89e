/*
 * Carries the outcome of a finished payment as three strings fixed at construction; there are no
 * setters, so receivers can only read them.
 */
package com.torvivo.busapp.direct.utils;

/**
 * 支付结束的事件：订单号、支付方式与支付信息
 */
public class PayDataEvent {
    private String orderId;
    private String payType;
    private String paymentStr;

    public PayDataEvent(String orderId, String payType, String paymentStr) {
        this.orderId = orderId;
        this.payType = payType;
        this.paymentStr = paymentStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPaymentStr() {
        return paymentStr;
    }
}
