/*
 * Plain data holder with a response code, a response message and a nested body that carries one
 * URI string. The field names are upper-case, so any mapping by field name must match those exact
 * keys.
 */
package com.torvivo.busapp.bean;

public class MeiTuanBean {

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

    /**
     * Nested body object that holds only MT_URI.
     */
    public static class BODYBean {

        private String MT_URI;

        public String getMT_URI() {
            return MT_URI;
        }

        public void setMT_URI(String MT_URI) {
            this.MT_URI = MT_URI;
        }
    }
}
