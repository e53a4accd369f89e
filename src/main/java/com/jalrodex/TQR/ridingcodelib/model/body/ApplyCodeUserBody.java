/*
 * Holds one code-user entry as plain mutable strings, with a no-argument constructor and a getter
 * and setter per field, so a caller or binding library can fill it field by field.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

public class ApplyCodeUserBody {

    private String codeUserId;//码用户 ID
    private String qrCodeData;  //二维码数据
    private String serverTime;  // 时间戳

    private String signature;  // 签名

    public ApplyCodeUserBody() {
    }

    /**
     * Unlike the other body classes, these getters return the raw field, so an unset value comes
     * back as null and callers must check before use.
     */
    public String getCodeUserId() {
        return codeUserId;
    }

    public String getQrCodeData() {
        return qrCodeData;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public void setQrCodeData(String qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
