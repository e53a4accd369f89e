/*
 * Pairs an error code string with a Boolean message flag.
 */
package com.torvivo.busapp.direct.bean;

public class CodeBean {

    private String errCode;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean message;


    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Boolean getMessage() {
        return message;
    }

    public void setMessage(Boolean message) {
        this.message = message;
    }
}
