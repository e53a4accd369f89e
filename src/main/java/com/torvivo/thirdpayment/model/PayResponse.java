/*
 * Plain holder for a response envelope: a code RSPCD, a message RSPMSG and a nested BODY that
 * carries ORDER_ID and PAYMENT_STR. It has no logic, and every field stays null until a setter or
 * a deserializer fills it.
 */
package com.torvivo.thirdpayment.model;

public class PayResponse {

    private String RSPCD;
    private String RSPMSG;
    private BODYBean BODY;

    public String getRSPCD() {
        return RSPCD;
    }

    public void setRSPCD(String RSPCD) {
        this.RSPCD = RSPCD;
    }

    public String getRSPMSG() {
        return RSPMSG;
    }

    public void setRSPMSG(String RSPMSG) {
        this.RSPMSG = RSPMSG;
    }

    public BODYBean getBODY() {
        return BODY;
    }

    public void setBODY(BODYBean BODY) {
        this.BODY = BODY;
    }

    /**
     * BODY is null unless it is set, so check it before reading ORDER_ID or PAYMENT_STR.
     */
    public static class BODYBean {

        private String ORDER_ID;
        private String PAYMENT_STR;

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public String getPAYMENT_STR() {
            return PAYMENT_STR;
        }

        public void setPAYMENT_STR(String PAYMENT_STR) {
            this.PAYMENT_STR = PAYMENT_STR;
        }
    }
}
