/*
 * Holds a counted list of routes inside BODY, next to a response code and message. Each route has
 * an id, a number, a name, start and end stations, a stop count, a type, a price, a list of
 * integer directions and a list of date types. Data flows from the outer object through BODY to
 * LIST and then to each LISTBean. Nothing is computed or validated along the way, so every level
 * may be null and every int reads 0 until set.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class RounteListBean {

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

    public static class BODYBean {

        /**
         * COUNT is independent of LIST, so a filled list of five routes with COUNT unset still
         * reports 0.
         */
        private int COUNT;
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

            private int ROUTE_ID;
            private String ROUTE_NO;
            private String START_STATION_NAME;
            private String END_STATION_NAME;
            /**
             * This entry has no station list, so the count is the only via-station information it
             * holds.
             */
            private int VIA_STATION_COUNT;
            private int ROUTE_TYPE;
            private int TICKET_PRICE;
            private String ROUTE_NAME;
            /**
             * The elements are boxed Integer and may be null, and unboxing such an element into an
             * int throws NullPointerException.
             */
            private List<Integer> DIRECTION_LIST;
            /**
             * Declared with an unbounded wildcard, so elements come back as Object and the caller
             * must cast them to whatever type the producer put in. The setter accepts a list of
             * any element type.
             */
            private List<?> TICKET_DATE_TYPE_LIST;

            public int getROUTE_ID() {
                return ROUTE_ID;
            }

            public void setROUTE_ID(int ROUTE_ID) {
                this.ROUTE_ID = ROUTE_ID;
            }

            public String getROUTE_NO() {
                return ROUTE_NO;
            }

            public void setROUTE_NO(String ROUTE_NO) {
                this.ROUTE_NO = ROUTE_NO;
            }

            public String getSTART_STATION_NAME() {
                return START_STATION_NAME;
            }

            public void setSTART_STATION_NAME(String START_STATION_NAME) {
                this.START_STATION_NAME = START_STATION_NAME;
            }

            public String getEND_STATION_NAME() {
                return END_STATION_NAME;
            }

            public void setEND_STATION_NAME(String END_STATION_NAME) {
                this.END_STATION_NAME = END_STATION_NAME;
            }

            public int getVIA_STATION_COUNT() {
                return VIA_STATION_COUNT;
            }

            public void setVIA_STATION_COUNT(int VIA_STATION_COUNT) {
                this.VIA_STATION_COUNT = VIA_STATION_COUNT;
            }

            public int getROUTE_TYPE() {
                return ROUTE_TYPE;
            }

            public void setROUTE_TYPE(int ROUTE_TYPE) {
                this.ROUTE_TYPE = ROUTE_TYPE;
            }

            public int getTICKET_PRICE() {
                return TICKET_PRICE;
            }

            public void setTICKET_PRICE(int TICKET_PRICE) {
                this.TICKET_PRICE = TICKET_PRICE;
            }

            public String getROUTE_NAME() {
                return ROUTE_NAME;
            }

            public void setROUTE_NAME(String ROUTE_NAME) {
                this.ROUTE_NAME = ROUTE_NAME;
            }

            public List<Integer> getDIRECTION_LIST() {
                return DIRECTION_LIST;
            }

            public void setDIRECTION_LIST(List<Integer> DIRECTION_LIST) {
                this.DIRECTION_LIST = DIRECTION_LIST;
            }

            public List<?> getTICKET_DATE_TYPE_LIST() {
                return TICKET_DATE_TYPE_LIST;
            }

            public void setTICKET_DATE_TYPE_LIST(List<?> TICKET_DATE_TYPE_LIST) {
                // Stores the passed list reference as-is. Because of List<?>, nothing checks
                // element types, so a mismatched cast fails only when an element is read and cast.
                this.TICKET_DATE_TYPE_LIST = TICKET_DATE_TYPE_LIST;
            }
        }
    }
}
