/*
 * Holds a reply with RSPCD, RSPMSG and one BODYBean of line fields: BUS_NAME, start and end
 * stations and times, PRICE, SEGMENT_ID, SCHEDULE_COUNT and a list of BUSSTATIONSBean stops. Data
 * moves one way, from whatever fills the setters to callers walking getBODY() and then
 * getBUS_STATIONS(). No member checks, converts or copies anything. Strings stay as given and
 * unset numbers stay 0.
 */
package com.torvivo.commom.http.network.bean;

import java.util.List;

public class QuerybusBean {

    private String RSPCD;
    private String RSPMSG;
    /**
     * Null until set, so check it before calling any BODYBean getter.
     */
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

        private String BUS_END_STATION;
        /**
         * Start and end times are kept as strings, so any comparison or arithmetic needs the
         * caller to parse them first.
         */
        private String BUS_START_TIME;
        /**
         * PRICE is an int here, so it cannot hold a fractional value and a missing one reads as 0.
         * TodayPriceResp keeps its PRICE as a String instead.
         */
        private int PRICE;
        private String BUS_END_TIME;
        private int SCHEDULE_COUNT;
        private int SEGMENT_ID;
        private String BUS_NAME;
        private String BUS_START_STATION;
        /**
         * Null when never set. getBUS_STATIONS returns this same list object, so changes a caller
         * makes to it show up in the bean.
         */
        private List<BUSSTATIONSBean> BUS_STATIONS;

        public String getBUS_NAME() {
            return BUS_NAME;
        }

        public void setBUS_NAME(String BUS_NAME) {
            this.BUS_NAME = BUS_NAME;
        }

        public String getBUS_START_STATION() {
            return BUS_START_STATION;
        }

        public void setBUS_START_STATION(String BUS_START_STATION) {
            this.BUS_START_STATION = BUS_START_STATION;
        }

        public String getBUS_END_STATION() {
            return BUS_END_STATION;
        }

        public void setBUS_END_STATION(String BUS_END_STATION) {
            this.BUS_END_STATION = BUS_END_STATION;
        }

        public String getBUS_START_TIME() {
            return BUS_START_TIME;
        }

        public void setBUS_START_TIME(String BUS_START_TIME) {
            this.BUS_START_TIME = BUS_START_TIME;
        }

        public int getPRICE() {
            return PRICE;
        }

        public void setPRICE(int PRICE) {
            this.PRICE = PRICE;
        }

        public String getBUS_END_TIME() {
            return BUS_END_TIME;
        }

        public void setBUS_END_TIME(String BUS_END_TIME) {
            this.BUS_END_TIME = BUS_END_TIME;
        }

        public int getSEGMENT_ID() {
            return SEGMENT_ID;
        }

        public void setSEGMENT_ID(int SEGMENT_ID) {
            this.SEGMENT_ID = SEGMENT_ID;
        }

        public int getSCHEDULE_COUNT() {
            return SCHEDULE_COUNT;
        }

        public void setSCHEDULE_COUNT(int SCHEDULE_COUNT) {
            this.SCHEDULE_COUNT = SCHEDULE_COUNT;
        }

        public List<BUSSTATIONSBean> getBUS_STATIONS() {
            return BUS_STATIONS;
        }

        public void setBUS_STATIONS(List<BUSSTATIONSBean> BUS_STATIONS) {
            this.BUS_STATIONS = BUS_STATIONS;
        }

        public static class BUSSTATIONSBean {

            private String STATION_NAME;
            private String STATION_ID;
            /**
             * Coordinates arrive as strings, so callers must parse them and deal with null or
             * empty values before converting.
             */
            private String LONGITUDE;
            private String LATITUDE;
            /**
             * DISTANCE is a double, so fractional values survive here, unlike the int DISTANCE in
             * SameIdBean's SIMPLEDISTANCESBean.
             */
            private double DISTANCE;
            /**
             * DUALSERIAL_ID and UNIQUE_STATIONID are held apart from STATION_ID, and nothing here
             * links the three or checks them against each other.
             */
            private int DUALSERIAL_ID;
            private String UNIQUE_STATIONID;

            public int getDUALSERIAL_ID() {
                return DUALSERIAL_ID;
            }

            public void setDUALSERIAL_ID(int DUALSERIAL_ID) {
                this.DUALSERIAL_ID = DUALSERIAL_ID;
            }

            public String getSTATION_NAME() {
                return STATION_NAME;
            }

            public void setSTATION_NAME(String STATION_NAME) {
                this.STATION_NAME = STATION_NAME;
            }

            public String getSTATION_ID() {
                return STATION_ID;
            }

            public void setSTATION_ID(String STATION_ID) {
                this.STATION_ID = STATION_ID;
            }

            public String getLONGITUDE() {
                return LONGITUDE;
            }

            public void setLONGITUDE(String LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }

            public String getLATITUDE() {
                return LATITUDE;
            }

            public void setLATITUDE(String LATITUDE) {
                this.LATITUDE = LATITUDE;
            }

            public double getDISTANCE() {
                return DISTANCE;
            }

            public void setDISTANCE(double DISTANCE) {
                this.DISTANCE = DISTANCE;
            }

            public String getUNIQUE_STATIONID() {
                return UNIQUE_STATIONID;
            }

            public void setUNIQUE_STATIONID(String UNIQUE_STATIONID) {
                this.UNIQUE_STATIONID = UNIQUE_STATIONID;
            }
        }
    }
}
