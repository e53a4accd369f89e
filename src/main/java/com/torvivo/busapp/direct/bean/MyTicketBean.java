/*
 * Wraps a counted list of ticket entries with a response code and message, nested as outer object,
 * then BODY, then a LIST of LISTBean. Each entry has a train number, a route, start and end
 * station names, integer date type and state codes, and a long ticket type id. All fields are
 * plain mutable storage. Nothing validates or derives a value, and every level reads null until
 * its setter is called.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class MyTicketBean {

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
         * Not computed from LIST; keeping COUNT equal to LIST.size() is left to whoever fills the
         * bean.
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
            // Keeps the given list itself, so changes the caller makes to that list afterwards
            // show through getLIST.
            this.LIST = LIST;
        }

        public static class LISTBean {

            private String TRAIN_NUM;
            private String END_STATION_NAME;
            private String ROUTE_NAME;
            private String START_STATION_NAME;
            private int TICKET_DATE_TYPE;
            private int TICKET_STATE;
            /**
             * Each entry holds a single long id, whereas OrderDetailBean holds TICKET_TYPE_IDS as
             * a list of Long. The long reads 0 when never set.
             */
            private long TICKET_TYPE_ID;

            public String  getTRAIN_NUM() {
                return TRAIN_NUM;
            }

            public void setTRAIN_NUM(String TRAIN_NUM) {
                this.TRAIN_NUM = TRAIN_NUM;
            }

            public String getEND_STATION_NAME() {
                return END_STATION_NAME;
            }

            public void setEND_STATION_NAME(String END_STATION_NAME) {
                this.END_STATION_NAME = END_STATION_NAME;
            }

            public String getROUTE_NAME() {
                return ROUTE_NAME;
            }

            public void setROUTE_NAME(String ROUTE_NAME) {
                this.ROUTE_NAME = ROUTE_NAME;
            }

            public String getSTART_STATION_NAME() {
                return START_STATION_NAME;
            }

            public void setSTART_STATION_NAME(String START_STATION_NAME) {
                this.START_STATION_NAME = START_STATION_NAME;
            }

            public int getTICKET_DATE_TYPE() {
                return TICKET_DATE_TYPE;
            }

            public void setTICKET_DATE_TYPE(int TICKET_DATE_TYPE) {
                this.TICKET_DATE_TYPE = TICKET_DATE_TYPE;
            }

            public int getTICKET_STATE() {
                return TICKET_STATE;
            }

            public void setTICKET_STATE(int TICKET_STATE) {
                this.TICKET_STATE = TICKET_STATE;
            }

            public long getTICKET_TYPE_ID() {
                return TICKET_TYPE_ID;
            }

            public void setTICKET_TYPE_ID(long TICKET_TYPE_ID) {
                this.TICKET_TYPE_ID = TICKET_TYPE_ID;
            }
        }
    }
}
