/*
 * Gson-shaped wrapper of every back-end reply, whose field names match the JSON keys.
 */
package com.torvivo.commom.http.model;

/**
 * The back end's reply: a result code, its message and the body ("000000" is success).
 */
public class HttpResult<T> {
    public static final String OK = "000000";

    private String RSPCD;
    private String RSPMSG;
    private T BODY;

    public String getRSPCD() {
        return RSPCD;
    }

    public String getRSPMSG() {
        return RSPMSG;
    }

    public T getBODY() {
        return BODY;
    }

    public boolean isOk() {
        // Calling equals on the constant means a missing RSPCD simply counts as not ok.
        return OK.equals(RSPCD);
    }
}
