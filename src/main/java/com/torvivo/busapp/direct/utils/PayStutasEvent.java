/*
 * Carries a single status string, fixed when the event is built.
 */
package com.torvivo.busapp.direct.utils;

/**
 * 支付结果页的事件："3" 购票成功，"-1" 购票失败，"isReturn" 购买返程
 */
public class PayStutasEvent {
    private String payStatus;

    public PayStutasEvent(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
