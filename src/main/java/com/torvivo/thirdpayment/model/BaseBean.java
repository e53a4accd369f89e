/*
 * Holds the authentication fields that every request bean inherits, all marked for fastjson
 * serialization. The method, nonce and timestamp get their values when the object is built, so a
 * bean reused for a later request keeps them unless the setters are called.
 */
package com.torvivo.thirdpayment.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.torvivo.thirdpayment.util.Util;

public class BaseBean {

    @JSONField()
    protected String  OAUTH_METHOD="MD5";
    @JSONField
    protected String  OAUTH_NONCE= Util.generateUUID();
    @JSONField
    protected String SESSION_ID;
    @JSONField
    protected String OAUTH_TIMESTAMP=""+System.currentTimeMillis()/1000;
    @JSONField
    protected String SIGN;

    @JSONField
    protected String OAUTH_OPENID;

    public String getSESSION_ID() {
        return SESSION_ID;
    }

    public void setSESSION_ID(String SESSION_ID) {
        this.SESSION_ID = SESSION_ID;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }

    public String getOAUTH_METHOD() {
        return OAUTH_METHOD;
    }

    public void setOAUTH_METHOD(String OAUTH_METHOD) {
        this.OAUTH_METHOD = OAUTH_METHOD;
    }

    public String getOAUTH_NONCE() {
        return OAUTH_NONCE;
    }

    public void setOAUTH_NONCE(String OAUTH_NONCE) {
        this.OAUTH_NONCE = OAUTH_NONCE;
    }

    public String getOAUTH_TIMESTAMP() {
        return OAUTH_TIMESTAMP;
    }

    public void setOAUTH_TIMESTAMP(String OAUTH_TIMESTAMP) {
        this.OAUTH_TIMESTAMP = OAUTH_TIMESTAMP;
    }

    public String getOAUTH_OPENID() {
        return OAUTH_OPENID;
    }

    public void setOAUTH_OPENID(String OAUTH_OPENID) {
        this.OAUTH_OPENID = OAUTH_OPENID;
    }
}
