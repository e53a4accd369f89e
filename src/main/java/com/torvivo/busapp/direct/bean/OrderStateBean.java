/*
 * Holds an order number and three state values inside BODY, next to a response code and message.
 * The order state is text while the other two states are ints. The body therefore mixes a string
 * code with numeric values, and those numeric values read 0 when unset.
 */
package com.torvivo.busapp.direct.bean;

public class OrderStateBean {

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
        private int HAS_BACK_TRACK;
        /**
         * ORDER_STATE is a String here, while OrderDetailBean keeps ORDER_STATE as an int, so
         * values from the two cannot be compared without conversion.
         */
        private String ORDER_STATE;
        private int BRUSH_FACE_STATE;

        public String getORDER_NO() {
            return ORDER_NO;
        }

        public void setORDER_NO(String ORDER_NO) {
            this.ORDER_NO = ORDER_NO;
        }

        public int getHAS_BACK_TRACK() {
            return HAS_BACK_TRACK;
        }

        public void setHAS_BACK_TRACK(int HAS_BACK_TRACK) {
            this.HAS_BACK_TRACK = HAS_BACK_TRACK;
        }

        public String getORDER_STATE() {
            return ORDER_STATE;
        }

        public void setORDER_STATE(String ORDER_STATE) {
            this.ORDER_STATE = ORDER_STATE;
        }

        public int getBRUSH_FACE_STATE() {
            return BRUSH_FACE_STATE;
        }

        public void setBRUSH_FACE_STATE(int BRUSH_FACE_STATE) {
            this.BRUSH_FACE_STATE = BRUSH_FACE_STATE;
        }
    }
}
