/*
 * Holds the result of a seat lock call: a response code, a message and a body describing the
 * locked trip, with its stations, times, prices, seat numbers, dates and via stations. The outer
 * class and both nested classes implement Serializable, so the whole tree can go through Java
 * object serialization. That only works while every field value stays serializable. The declared
 * String, int and long fields are fine, but the concrete List objects stored, and their elements,
 * must also be serializable. All accessors are plain pass-throughs with no checks.
 */
package com.torvivo.busapp.direct.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Changing its
 * fields or non-private members can change that number, and bytes written under the old shape then
 * fail to read back with InvalidClassException.
 */
public class RouteLockSeatBean implements Serializable {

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

    /**
     * BODYBean must stay Serializable on its own because it is a field of the outer class. Without
     * it, serializing the outer object throws NotSerializableException.
     */
    public static class BODYBean implements Serializable{

        private String END_STATION;
        private int TAKE_BUS_PEOPLE_COUNT;
        private int TICKET_PRICE;
        private String DEPART_TIME;
        private String DISCOUNT_DESC;
        private String PRETEND_ORDER_ID;
        private String START_STATION;
        /**
         * START_TIME and END_TIME are longs while DEPART_TIME is a String, so the same trip
         * carries times in two forms. Nothing here converts between them.
         */
        private long END_TIME;
        private int VIA_STATION_COUNT;
        private String ROUTE_NAME;
        /**
         * OVER_TIME is an int with no unit stated. Nothing here counts it down or compares it with
         * START_TIME or END_TIME.
         */
        private int OVER_TIME;
        private long START_TIME;
        private int TICKET_DATE_TYPE;
        /**
         * PAY_PRICE, TICKET_PRICE and DISCOUNT are stored independently. Nothing checks that
         * PAY_PRICE follows from the other two or scales with TAKE_BUS_PEOPLE_COUNT.
         */
        private int PAY_PRICE;
        private int DISCOUNT;
        /**
         * SEAT_NO_LIST and VIA_STATION_LIST hold plain strings. VIA_STATION_COUNT is a separate
         * int, not derived from the size of VIA_STATION_LIST, so the two can disagree.
         */
        private List<String> SEAT_NO_LIST;
        private List<DAYLISTBean> DAY_LIST;
        private List<String> VIA_STATION_LIST;

        public String getDEPART_TIME() {
            return DEPART_TIME;
        }

        public void setDEPART_TIME(String DEPART_TIME) {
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

        public String getEND_STATION() {
            return END_STATION;
        }

        public void setEND_STATION(String END_STATION) {
            this.END_STATION = END_STATION;
        }

        public long getEND_TIME() {
            return END_TIME;
        }

        public void setEND_TIME(long END_TIME) {
            this.END_TIME = END_TIME;
        }

        public int getOVER_TIME() {
            return OVER_TIME;
        }

        public void setOVER_TIME(int OVER_TIME) {
            this.OVER_TIME = OVER_TIME;
        }

        public int getPAY_PRICE() {
            return PAY_PRICE;
        }

        public void setPAY_PRICE(int PAY_PRICE) {
            this.PAY_PRICE = PAY_PRICE;
        }

        public String getPRETEND_ORDER_ID() {
            return PRETEND_ORDER_ID;
        }

        public void setPRETEND_ORDER_ID(String PRETEND_ORDER_ID) {
            this.PRETEND_ORDER_ID = PRETEND_ORDER_ID;
        }

        public String getROUTE_NAME() {
            return ROUTE_NAME;
        }

        public void setROUTE_NAME(String ROUTE_NAME) {
            this.ROUTE_NAME = ROUTE_NAME;
        }

        public String getSTART_STATION() {
            return START_STATION;
        }

        public void setSTART_STATION(String START_STATION) {
            this.START_STATION = START_STATION;
        }

        public long getSTART_TIME() {
            return START_TIME;
        }

        public void setSTART_TIME(long START_TIME) {
            this.START_TIME = START_TIME;
        }

        public int getTAKE_BUS_PEOPLE_COUNT() {
            return TAKE_BUS_PEOPLE_COUNT;
        }

        public void setTAKE_BUS_PEOPLE_COUNT(int TAKE_BUS_PEOPLE_COUNT) {
            this.TAKE_BUS_PEOPLE_COUNT = TAKE_BUS_PEOPLE_COUNT;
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

        public int getVIA_STATION_COUNT() {
            return VIA_STATION_COUNT;
        }

        public void setVIA_STATION_COUNT(int VIA_STATION_COUNT) {
            this.VIA_STATION_COUNT = VIA_STATION_COUNT;
        }

        public List<DAYLISTBean> getDAY_LIST() {
            return DAY_LIST;
        }

        public void setDAY_LIST(List<DAYLISTBean> DAY_LIST) {
            this.DAY_LIST = DAY_LIST;
        }

        public List<String> getSEAT_NO_LIST() {
            return SEAT_NO_LIST;
        }

        public void setSEAT_NO_LIST(List<String> SEAT_NO_LIST) {
            this.SEAT_NO_LIST = SEAT_NO_LIST;
        }

        public List<String> getVIA_STATION_LIST() {
            return VIA_STATION_LIST;
        }

        public void setVIA_STATION_LIST(List<String> VIA_STATION_LIST) {
            this.VIA_STATION_LIST = VIA_STATION_LIST;
        }

        /**
         * Each day entry pairs a DATE string with an int DEPART_TYPE. It also implements
         * Serializable, so DAY_LIST elements do not break serialization of the body.
         */
        public static class DAYLISTBean implements Serializable{

            private int DEPART_TYPE;
            private String DATE;

            public String getDATE() {
                return DATE;
            }

            public void setDATE(String DATE) {
                this.DATE = DATE;
            }

            public int getDEPART_TYPE() {
                return DEPART_TYPE;
            }

            public void setDEPART_TYPE(int DEPART_TYPE) {
                this.DEPART_TYPE = DEPART_TYPE;
            }
        }
    }
}
