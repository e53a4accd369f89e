/*
 * Holds a response code and message as plain mutable strings, with a quoted text form.
 */
package com.torvivo.busapp.direct.bean;

public class BaseBean {

    private String RSPCD;
    private String RSPMSG;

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

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, so RSPCD "A" with RSPMSG unset gives
        // BaseBean{RSPCD='A', RSPMSG='null'}.
        return "BaseBean{" +
                "RSPCD='" + RSPCD + '\'' +
                ", RSPMSG='" + RSPMSG + '\'' +
                '}';
    }
}
