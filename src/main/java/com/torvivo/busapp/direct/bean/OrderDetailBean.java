/*
 * Holds one order's detail record inside BODY, next to a response code and message. The record has
 * station names, a train number, price and count figures, state codes with text descriptions, and
 * a list of ticket type ids. Every numeric field is a primitive int, so unset values read 0, while
 * the strings and the list read null. The bean stores values exactly as given and computes
 * nothing, so relations such as a total against a unit price and a count are not enforced here.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class OrderDetailBean {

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

        /**
         * CAN_REFUND is an int, not a boolean, so any value can be stored, not just 0 or 1.
         */
        private int CAN_REFUND;
        /**
         * DEPART_TIME is an int, so whatever unit it carries, its range stops at
         * Integer.MAX_VALUE, 2147483647.
         */
        private int DEPART_TIME;
        private int DISCOUNT;
        private String DISCOUNT_DESC;
        private String END_STATION_NAME;
        private int ORDER_STATE;
        /**
         * PAY_PRICE, TICKET_PRICE and TOTAL_PRICE are stored separately. For example, TICKET_PRICE
         * 10 with TICKET_COUNT 3 does not set TOTAL_PRICE to 30; each field must be filled on its
         * own.
         */
        private int PAY_PRICE;
        /**
         * PAY_STATE holds a code and PAY_STATE_DESC holds its text separately, so setting one does
         * not update the other.
         */
        private int PAY_STATE;
        private String PAY_STATE_DESC;
        private String START_STATION_NAME;
        private int TICKET_COUNT;
        private int TICKET_DATE_TYPE;
        private int TICKET_PRICE;
        private int TOTAL_PRICE;
        private String TRAIN_NUM;
        /**
         * The elements are boxed Long, so the list may contain null entries, and unboxing such an
         * entry into a long throws NullPointerException.
         */
        private List<Long> TICKET_TYPE_IDS;

        public int getCAN_REFUND() {
            return CAN_REFUND;
        }

        public void setCAN_REFUND(int CAN_REFUND) {
            this.CAN_REFUND = CAN_REFUND;
        }

        public int getDEPART_TIME() {
            return DEPART_TIME;
        }

        public void setDEPART_TIME(int DEPART_TIME) {
            this.DEPART_TIME = DEPART_TIME;
        }

        public int getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(int DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        public String getDISCOUNT_DESC() {
            return DISCOUNT_DESC;
        }

        public void setDISCOUNT_DESC(String DISCOUNT_DESC) {
            this.DISCOUNT_DESC = DISCOUNT_DESC;
        }

        public String getEND_STATION_NAME() {
            return END_STATION_NAME;
        }

        public void setEND_STATION_NAME(String END_STATION_NAME) {
            this.END_STATION_NAME = END_STATION_NAME;
        }

        public int getORDER_STATE() {
            return ORDER_STATE;
        }

        public void setORDER_STATE(int ORDER_STATE) {
            this.ORDER_STATE = ORDER_STATE;
        }

        public int getPAY_PRICE() {
            return PAY_PRICE;
        }

        public void setPAY_PRICE(int PAY_PRICE) {
            this.PAY_PRICE = PAY_PRICE;
        }

        public int getPAY_STATE() {
            return PAY_STATE;
        }

        public void setPAY_STATE(int PAY_STATE) {
            this.PAY_STATE = PAY_STATE;
        }

        public String getPAY_STATE_DESC() {
            return PAY_STATE_DESC;
        }

        public void setPAY_STATE_DESC(String PAY_STATE_DESC) {
            this.PAY_STATE_DESC = PAY_STATE_DESC;
        }

        public String getSTART_STATION_NAME() {
            return START_STATION_NAME;
        }

        public void setSTART_STATION_NAME(String START_STATION_NAME) {
            this.START_STATION_NAME = START_STATION_NAME;
        }

        public int getTICKET_COUNT() {
            return TICKET_COUNT;
        }

        public void setTICKET_COUNT(int TICKET_COUNT) {
            this.TICKET_COUNT = TICKET_COUNT;
        }

        public int getTICKET_DATE_TYPE() {
            return TICKET_DATE_TYPE;
        }

        public void setTICKET_DATE_TYPE(int TICKET_DATE_TYPE) {
            this.TICKET_DATE_TYPE = TICKET_DATE_TYPE;
        }

        public int getTICKET_PRICE() {
            return TICKET_PRICE;
        }

        public void setTICKET_PRICE(int TICKET_PRICE) {
            this.TICKET_PRICE = TICKET_PRICE;
        }

        public int getTOTAL_PRICE() {
            return TOTAL_PRICE;
        }

        public void setTOTAL_PRICE(int TOTAL_PRICE) {
            this.TOTAL_PRICE = TOTAL_PRICE;
        }

        public String getTRAIN_NUM() {
            return TRAIN_NUM;
        }

        public void setTRAIN_NUM(String TRAIN_NUM) {
            this.TRAIN_NUM = TRAIN_NUM;
        }

        public List<Long> getTICKET_TYPE_IDS() {
            return TICKET_TYPE_IDS;
        }

        public void setTICKET_TYPE_IDS(List<Long> TICKET_TYPE_IDS) {
            // Keeps the caller's list reference, not a copy, so the bean and the caller share one
            // list.
            this.TICKET_TYPE_IDS = TICKET_TYPE_IDS;
        }
    }

}
