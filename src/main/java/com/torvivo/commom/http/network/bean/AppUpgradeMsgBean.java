/*
 * Carries a reply made of RSPCD, RSPMSG and a nested BODYBean of upgrade fields. A caller reads
 * the two top-level strings, then calls getBODY() for the details. Every member is a plain field
 * with a getter and setter, and nothing checks values or fills in defaults.
 */
package com.torvivo.commom.http.network.bean;

public class AppUpgradeMsgBean {

    private String RSPCD;
    private String RSPMSG;
    /**
     * Stays null when never set, so callers must check it before calling any BODYBean getter.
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

        /**
         * NEED_UPDATE is a primitive int, so it reads 0 when never set, and that cannot be told
         * apart from a sent 0. The same holds for UPDATE_WAY.
         */
        private int NEED_UPDATE;
        private String APP_VERSION;
        private int UPDATE_WAY;
        private String NOTICE;
        private String JUMP_URL;

        public int getNEED_UPDATE() {
            return NEED_UPDATE;
        }

        public void setNEED_UPDATE(int NEED_UPDATE) {
            this.NEED_UPDATE = NEED_UPDATE;
        }

        public String getAPP_VERSION() {
            return APP_VERSION;
        }

        public void setAPP_VERSION(String APP_VERSION) {
            this.APP_VERSION = APP_VERSION;
        }

        public int getUPDATE_WAY() {
            return UPDATE_WAY;
        }

        public void setUPDATE_WAY(int UPDATE_WAY) {
            this.UPDATE_WAY = UPDATE_WAY;
        }

        public String getNOTICE() {
            return NOTICE;
        }

        public void setNOTICE(String NOTICE) {
            this.NOTICE = NOTICE;
        }

        public String getJUMP_URL() {
            return JUMP_URL;
        }

        public void setJUMP_URL(String JUMP_URL) {
            this.JUMP_URL = JUMP_URL;
        }
    }
}
