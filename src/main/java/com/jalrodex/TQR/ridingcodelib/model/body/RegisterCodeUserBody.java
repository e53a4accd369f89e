/*
 * Holds a code-user ID, server time and signature as mutable strings behind a no-argument
 * constructor. Getters turn null into an empty string, while setters store whatever they receive,
 * null included.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

public class RegisterCodeUserBody {

    private String codeUserId;//码用户 ID
    private String serverTime;  // 时间戳
    private String signature;  // 签名

    public RegisterCodeUserBody() {
    }

    /**
     * Returns "" rather than null, so an unset ID and an empty ID look the same to callers.
     */
    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public String getServerTime() {
        return serverTime == null ? "" : serverTime;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
