/*
 * Plain data holder with getters and setters and no logic; every field stays null until set.
 */
package com.torvivo.busapp.framework.push;

/**
 * A push payload: its type (tid), the message for the listeners of that type, and the page to open
 * when no listener takes it.
 */
public class PushMessage {
    private String tid;
    private String message;
    private String gotourl;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }
}
