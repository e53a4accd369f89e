/*
 * Holds a user lookup response: a response code, a message and a body with four id strings. The
 * body fields line up one to one with the static fields of UserData, though nothing here copies
 * them across.
 */
package com.torvivo.busapp.direct.bean;

public class UserDirectBean {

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
         * Each id is a String that stays null until set, and no accessor trims or checks it.
         */
        private String OPEN_ID;
        private String THIRDY_APP_ID;
        private String UNION_ID;
        private String USER_ID;

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getOPEN_ID() {
            return OPEN_ID;
        }

        public void setOPEN_ID(String OPEN_ID) {
            this.OPEN_ID = OPEN_ID;
        }

        public String getUNION_ID() {
            return UNION_ID;
        }

        public void setUNION_ID(String UNION_ID) {
            this.UNION_ID = UNION_ID;
        }

        public String getTHIRDY_APP_ID() {
            return THIRDY_APP_ID;
        }

        public void setTHIRDY_APP_ID(String THIRDY_APP_ID) {
            this.THIRDY_APP_ID = THIRDY_APP_ID;
        }
    }
}
