/*
 * Holds a ticket or order history response: a response code, a message and a body with a count and
 * a list of entries. Each entry summarises one order with its state, price, route name, train
 * number, order number and counts. Values pass straight through the accessors with no checks or
 * conversions, so an entry read before its setters run shows nulls and zeros.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class TicketHistoryBean {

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

        private int COUNT;
        /**
         * getLIST returns the stored list reference, which stays null until setLIST is called.
         * COUNT is not derived from it.
         */
        private List<LISTBean> LIST;

        public int getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(int COUNT) {
            this.COUNT = COUNT;
        }

        public List<LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<LISTBean> LIST) {
            this.LIST = LIST;
        }

        public static class LISTBean {

            /**
             * DEPART_TIME_END is an int, unlike the long and String time fields of the other
             * beans. With a ceiling of 2147483647 it cannot hold a millisecond epoch value.
             */
            private int DEPART_TIME_END;
            /**
             * ORDER_STATE is an int code, and this class defines no allowed values.
             */
            private int ORDER_STATE;
            /**
             * PAY_PRICE is an int with no unit attached. TICKET_TYPE_COUNT is stored beside it,
             * and nothing multiplies or checks the two against each other.
             */
            private int PAY_PRICE;
            private String ROUTE_NAME;
            private int TICKET_DATE_TYPE;
            private int TICKET_TYPE_COUNT;
            /**
             * TRAIN_NUM and ORDER_NO are Strings, so leading zeros or letters survive exactly as
             * given.
             */
            private String TRAIN_NUM;
            private String ORDER_NO;

            public int getDEPART_TIME_END() {
                return DEPART_TIME_END;
            }

            public void setDEPART_TIME_END(int DEPART_TIME_END) {
                this.DEPART_TIME_END = DEPART_TIME_END;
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

            public String getROUTE_NAME() {
                return ROUTE_NAME;
            }

            public void setROUTE_NAME(String ROUTE_NAME) {
                this.ROUTE_NAME = ROUTE_NAME;
            }

            public int getTICKET_DATE_TYPE() {
                return TICKET_DATE_TYPE;
            }

            public void setTICKET_DATE_TYPE(int TICKET_DATE_TYPE) {
                this.TICKET_DATE_TYPE = TICKET_DATE_TYPE;
            }

            public int getTICKET_TYPE_COUNT() {
                return TICKET_TYPE_COUNT;
            }

            public void setTICKET_TYPE_COUNT(int TICKET_TYPE_COUNT) {
                this.TICKET_TYPE_COUNT = TICKET_TYPE_COUNT;
            }

            public String getTRAIN_NUM() {
                return TRAIN_NUM;
            }

            public void setTRAIN_NUM(String TRAIN_NUM) {
                this.TRAIN_NUM = TRAIN_NUM;
            }

            public String getORDER_NO() {
                return ORDER_NO;
            }

            public void setORDER_NO(String ORDER_NO) {
                this.ORDER_NO = ORDER_NO;
            }
        }
    }
}
