/*
 * Wraps a counted list of map points with a response code and message. Each point has an address,
 * a longitude and latitude held as strings, and an integer point type. Data runs from the outer
 * object to BODY, then to LIST, then to each LISTBean, and every level may be null until its
 * setter runs.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class MapStationBean {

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
         * COUNT is set on its own and is not derived from LIST, so the two can disagree: a body
         * holding two points with COUNT never set reports 0.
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

            private int POINT_TYPE;
            private String ADDRESS;
            /**
             * Coordinates are kept as text, so callers must parse them before doing any arithmetic
             * with them.
             */
            private String ADDRESS_LNG;
            private String ADDRESS_LAT;

            public int getPOINT_TYPE() {
                return POINT_TYPE;
            }

            public void setPOINT_TYPE(int POINT_TYPE) {
                this.POINT_TYPE = POINT_TYPE;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getADDRESS_LNG() {
                return ADDRESS_LNG;
            }

            public void setADDRESS_LNG(String ADDRESS_LNG) {
                this.ADDRESS_LNG = ADDRESS_LNG;
            }

            public String getADDRESS_LAT() {
                return ADDRESS_LAT;
            }

            public void setADDRESS_LAT(String ADDRESS_LAT) {
                this.ADDRESS_LAT = ADDRESS_LAT;
            }
        }
    }
}
