/*
 * Plain bean of three strings, with getters and setters and no logic.
 */
package com.torvivo.busapp.framework.cordova.system.beans;


/**
 * Device info for the page: push client id, device id and phone model.
 */
public class DeviceInfo {
    /**
     * All three fields stay null until set.
     */
    private String cid;
    private String imei;
    private String mobile;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
