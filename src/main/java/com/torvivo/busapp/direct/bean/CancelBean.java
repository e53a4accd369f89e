/*
 * Carries a response code, a message and a nested body of cancellation details, each read and
 * written only through its accessor pair. The body stays null until setBODY is called. It declares
 * its own RSPCD and RSPMSG instead of extending BaseBean, so it cannot be passed where a BaseBean
 * is expected.
 */
package com.torvivo.busapp.direct.bean;

public class CancelBean {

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

        private String REASON;
        private String OAUTH_APPID;
        private String MERCHANT_NO;
        /**
         * IS_REFUND is a primitive int, so an instance that was never given a value reads 0 rather
         * than null.
         */
        private int IS_REFUND;

        public String getREASON() {
            return REASON;
        }

        public void setREASON(String REASON) {
            this.REASON = REASON;
        }

        public String getOAUTH_APPID() {
            return OAUTH_APPID;
        }

        public void setOAUTH_APPID(String OAUTH_APPID) {
            this.OAUTH_APPID = OAUTH_APPID;
        }

        public String getMERCHANT_NO() {
            return MERCHANT_NO;
        }

        public void setMERCHANT_NO(String MERCHANT_NO) {
            this.MERCHANT_NO = MERCHANT_NO;
        }

        public int getIS_REFUND() {
            return IS_REFUND;
        }

        public void setIS_REFUND(int IS_REFUND) {
            this.IS_REFUND = IS_REFUND;
        }
    }
}
