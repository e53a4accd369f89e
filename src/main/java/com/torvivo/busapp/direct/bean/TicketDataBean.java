/*
 * Holds one ticket detail response: a response code, a message and a body describing a single
 * ticket. The body covers its identifiers, route and stations, several timestamps, seat, QR code
 * text and a set of int state flags. Unlike the route beans, the body holds no list of entries,
 * only single values plus one list of longs. Every accessor is a plain pass-through. A field that
 * was never set reads as null for objects and 0 for numbers, so a 0 timestamp or id can mean
 * "unset" as well as a real zero.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class TicketDataBean {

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
         * IS_REBOOK, IS_REFUND and IS_EVALUATE are ints rather than booleans. Any test on them is
         * a numeric comparison whose meaning this class does not define.
         */
        private int IS_REBOOK;
        private String ROUTE_NAME;
        private int TICKET_DATE_TYPE;
        /**
         * BRUSH_FACE_STATE and TICKET_FORWARD_STATE are int state codes, and no range is enforced
         * here.
         */
        private int BRUSH_FACE_STATE;
        /**
         * DEPART_TIME is a long here but a String in the route beans, and DEPART_TIME_HHMM keeps a
         * separate text form. Nothing keeps the long and the text in agreement.
         */
        private long DEPART_TIME;
        private long START_TIME;
        /**
         * TICKET_ID and TICKET_TYPE_ID are longs while ROUTE_ID is an int. Copying a ticket id
         * into an int would therefore truncate any value above 2147483647.
         */
        private long TICKET_ID;
        /**
         * QR_CODE is kept as an opaque String, and this class does not build or validate it.
         */
        private String QR_CODE;
        private int IS_REFUND;
        private String SEAT_NO;
        private long END_TIME;
        /**
         * TICKET_NO is a String separate from the numeric TICKET_ID. The two are set
         * independently, and nothing ties one to the other.
         */
        private String TICKET_NO;
        private int IS_EVALUATE;
        private int ROUTE_ID;
        private String END_STATION_NAME;
        private String DEPART_TIME_HHMM;
        private String START_STATION_NAME;
        private long TICKET_TYPE_ID;
        /**
         * EXPIRE_TIME and VERIFY_TIME are longs with no unit fixed here. Both default to 0, so a 0
         * cannot be told apart from a value that was never set.
         */
        private long EXPIRE_TIME;
        private long VERIFY_TIME;
        private int TICKET_FORWARD_STATE;
        /**
         * DIRECTION is an int, and no allowed values are enforced.
         */
        private int DIRECTION;
        /**
         * BETWEEN_DAYS_LONG is a List of boxed Longs, so elements can be null, and unboxing a null
         * one throws a NullPointerException. The getter returns the stored list itself, not a
         * copy.
         */
        private List<Long> BETWEEN_DAYS_LONG;

        public String getROUTE_NAME() {
            return ROUTE_NAME;
        }

        public void setROUTE_NAME(String ROUTE_NAME) {
            this.ROUTE_NAME = ROUTE_NAME;
        }

        public int getIS_REFUND() {
            return IS_REFUND;
        }

        public void setIS_REFUND(int IS_REFUND) {
            this.IS_REFUND = IS_REFUND;
        }

        public long getVERIFY_TIME() {
            return VERIFY_TIME;
        }

        public void setVERIFY_TIME(long VERIFY_TIME) {
            this.VERIFY_TIME = VERIFY_TIME;
        }

        public long getEXPIRE_TIME() {
            return EXPIRE_TIME;
        }

        public void setEXPIRE_TIME(long EXPIRE_TIME) {
            this.EXPIRE_TIME = EXPIRE_TIME;
        }

        public int getDIRECTION() {
            return DIRECTION;
        }

        public void setDIRECTION(int DIRECTION) {
            this.DIRECTION = DIRECTION;
        }

        public int getROUTE_ID() {
            return ROUTE_ID;
        }

        public void setROUTE_ID(int ROUTE_ID) {
            this.ROUTE_ID = ROUTE_ID;
        }

        public int getIS_EVALUATE() {
            return IS_EVALUATE;
        }

        public void setIS_EVALUATE(int IS_EVALUATE) {
            this.IS_EVALUATE = IS_EVALUATE;
        }

        public String getEND_STATION_NAME() {
            return END_STATION_NAME;
        }

        public void setEND_STATION_NAME(String END_STATION_NAME) {
            this.END_STATION_NAME = END_STATION_NAME;
        }

        public String getSTART_STATION_NAME() {
            return START_STATION_NAME;
        }

        public void setSTART_STATION_NAME(String START_STATION_NAME) {
            this.START_STATION_NAME = START_STATION_NAME;
        }

        public long getTICKET_TYPE_ID() {
            return TICKET_TYPE_ID;
        }

        public void setTICKET_TYPE_ID(long TICKET_TYPE_ID) {
            this.TICKET_TYPE_ID = TICKET_TYPE_ID;
        }

        public long getTICKET_ID() {
            return TICKET_ID;
        }

        public void setTICKET_ID(long TICKET_ID) {
            this.TICKET_ID = TICKET_ID;
        }

        public int getTICKET_DATE_TYPE() {
            return TICKET_DATE_TYPE;
        }

        public void setTICKET_DATE_TYPE(int TICKET_DATE_TYPE) {
            this.TICKET_DATE_TYPE = TICKET_DATE_TYPE;
        }

        public long getDEPART_TIME() {
            return DEPART_TIME;
        }

        public void setDEPART_TIME(long DEPART_TIME) {
            this.DEPART_TIME = DEPART_TIME;
        }

        public String getDEPART_TIME_HHMM() {
            return DEPART_TIME_HHMM;
        }

        public void setDEPART_TIME_HHMM(String DEPART_TIME_HHMM) {
            this.DEPART_TIME_HHMM = DEPART_TIME_HHMM;
        }

        public long getSTART_TIME() {
            return START_TIME;
        }

        public void setSTART_TIME(long START_TIME) {
            this.START_TIME = START_TIME;
        }

        public long getEND_TIME() {
            return END_TIME;
        }

        public void setEND_TIME(long END_TIME) {
            this.END_TIME = END_TIME;
        }

        public String getSEAT_NO() {
            return SEAT_NO;
        }

        public void setSEAT_NO(String SEAT_NO) {
            this.SEAT_NO = SEAT_NO;
        }

        public int getBRUSH_FACE_STATE() {
            return BRUSH_FACE_STATE;
        }

        public void setBRUSH_FACE_STATE(int BRUSH_FACE_STATE) {
            this.BRUSH_FACE_STATE = BRUSH_FACE_STATE;
        }

        public int getTICKET_FORWARD_STATE() {
            return TICKET_FORWARD_STATE;
        }

        public void setTICKET_FORWARD_STATE(int TICKET_FORWARD_STATE) {
            this.TICKET_FORWARD_STATE = TICKET_FORWARD_STATE;
        }

        public String getQR_CODE() {
            return QR_CODE;
        }

        public void setQR_CODE(String QR_CODE) {
            this.QR_CODE = QR_CODE;
        }

        public String getTICKET_NO() {
            return TICKET_NO;
        }

        public void setTICKET_NO(String TICKET_NO) {
            this.TICKET_NO = TICKET_NO;
        }

        public List<Long> getBETWEEN_DAYS_LONG() {
            return BETWEEN_DAYS_LONG;
        }

        public void setBETWEEN_DAYS_LONG(List<Long> BETWEEN_DAYS_LONG) {
            this.BETWEEN_DAYS_LONG = BETWEEN_DAYS_LONG;
        }

        public int getIS_REBOOK() {
            return IS_REBOOK;
        }

        public void setIS_REBOOK(int IS_REBOOK) {
            this.IS_REBOOK = IS_REBOOK;
        }
    }
}
