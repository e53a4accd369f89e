/*
 * Adds a payment method and an order id to the inherited BaseBean auth fields, so one serialized
 * object carries both.
 */
package com.torvivo.thirdpayment.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PaymentReq extends BaseBean {

    @JSONField
    private String PAYMENT;
    @JSONField
    private String ORDER_ID;

    public String getPAYMENT() {
        return PAYMENT;
    }

    public void setPAYMENT(String PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }
}
