/*
 * Bundles a code-user ID, a signature effective count, signature data, server time and a signature
 * as mutable strings. Each getter substitutes an empty string for null, and each setter stores its
 * value unchanged.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

public class UpdateCardIssuerBody {

    private String codeUserId;//码用户 ID
    /**
     * The effective count is kept as text, so any numeric use needs parsing by the caller, and no
     * range is checked here.
     */
    private String signEffectiveCount;  //签名有效次数
    private String signData;  //签名数据
    private String serverTime;  // 时间戳
    private String signature;   // 签名

    public UpdateCardIssuerBody() {
    }

    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public String getServerTime() {
        return serverTime == null ? "" : serverTime;
    }

    public String getSignData() {
        return signData == null ? "" : signData;
    }

    public String getSignEffectiveCount() {
        return signEffectiveCount == null ? "" : signEffectiveCount;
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

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setSignEffectiveCount(String signEffectiveCount) {
        this.signEffectiveCount = signEffectiveCount;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
