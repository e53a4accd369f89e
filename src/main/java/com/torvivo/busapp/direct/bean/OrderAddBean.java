/*
 * Holds an order number and two payment strings inside a nested body, next to a response code and
 * message. Every value is stored as text with no checks, so BODY and its fields read null until
 * set.
 */
package com.torvivo.busapp.direct.bean;

public class OrderAddBean {

    private BODYBean BODY;
    private String RSPCD;
    private String RSPMSG;

    public BODYBean getBODY() {
        return BODY;
    }

    public void setBODY(BODYBean BODY) {
        this.BODY = BODY;
    }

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

    public static class BODYBean {

        private String ORDER_NO;
        /**
         * PAYMENT and PAYMENT_STR are set independently; nothing here derives one from the other.
         */
        private String PAYMENT;
        private String PAYMENT_STR;

        public String getORDER_NO() {
            return ORDER_NO;
        }

        public void setORDER_NO(String ORDER_NO) {
            this.ORDER_NO = ORDER_NO;
        }

        public String getPAYMENT() {
            return PAYMENT;
        }

        public void setPAYMENT(String PAYMENT) {
            this.PAYMENT = PAYMENT;
        }

        public String getPAYMENT_STR() {
            return PAYMENT_STR;
        }

        public void setPAYMENT_STR(String PAYMENT_STR) {
            this.PAYMENT_STR = PAYMENT_STR;
        }
    }
}
