/*
 * Carries a code-user ID, server time, signature and e-card ID as mutable strings. Each getter
 * maps a null field to an empty string, so callers can concatenate or compare the values without
 * null checks.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

public class ApplyECardBody {

    private String codeUserId;//码用户 ID
    private String serverTime;  // 时间戳
    private String signature;   // 签名
    private String eCardId;  //电子卡ID

    public ApplyECardBody() {
    }

    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public String getServerTime() {
        return serverTime == null ? "" : serverTime;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    /**
     * The accessors keep the field's lower-case e (geteCardId, seteCardId), so renaming either
     * side breaks their pairing with the eCardId property.
     */
    public String geteCardId() {
        return eCardId == null ? "" : eCardId;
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

    public void seteCardId(String eCardId) {
        this.eCardId = eCardId;
    }
}
