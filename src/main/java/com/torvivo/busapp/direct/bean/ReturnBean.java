/*
 * Wraps a response code and message together with a body type that declares no fields.
 */
package com.torvivo.busapp.direct.bean;

public class ReturnBean {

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

    /**
     * With no fields, a BODYBean instance carries nothing beyond whether BODY is null.
     */
    public static class BODYBean {
    }
}
