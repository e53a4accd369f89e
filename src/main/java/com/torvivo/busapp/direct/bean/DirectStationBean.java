/*
 * Describes a route from a start station to an end station with its intermediate stations, wrapped
 * with a response code and message. The outer object holds the body, and the body holds the
 * station names and the list. Callers read getBODY first and must handle a null body before they
 * reach the stations.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class DirectStationBean {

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

        private String START_STATION;
        private String END_STATION;
        /**
         * Stored apart from VIA_STATION_LIST, and nothing here keeps it equal to that list's size:
         * a list of three with the count left unset reads 3 and 0.
         */
        private int VIA_STATION_COUNT;
        private List<String> VIA_STATION_LIST;

        public String getSTART_STATION() {
            return START_STATION;
        }

        public void setSTART_STATION(String START_STATION) {
            this.START_STATION = START_STATION;
        }

        public String getEND_STATION() {
            return END_STATION;
        }

        public void setEND_STATION(String END_STATION) {
            this.END_STATION = END_STATION;
        }

        public int getVIA_STATION_COUNT() {
            return VIA_STATION_COUNT;
        }

        public void setVIA_STATION_COUNT(int VIA_STATION_COUNT) {
            this.VIA_STATION_COUNT = VIA_STATION_COUNT;
        }

        public List<String> getVIA_STATION_LIST() {
            return VIA_STATION_LIST;
        }

        public void setVIA_STATION_LIST(List<String> VIA_STATION_LIST) {
            this.VIA_STATION_LIST = VIA_STATION_LIST;
        }
    }
}
