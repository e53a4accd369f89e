/*
 * Carries a key update for one code user: the public key split into X and Y strings, a matching
 * private key, key creation and effective times, plus server time and a signature. Every getter
 * returns an empty string for a null field, and every setter stores its argument as given. Nothing
 * here checks format or consistency between the fields.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

public class UpdateKeyBody {

    private String codeUserId;//码用户 ID
    /**
     * X and Y are held separately and never combined or validated here, so a caller that rebuilds
     * the point must join them itself.
     */
    private String publicKeyX;  //公钥，X轴
    private String publicKeyY;  //公钥，Y轴
    private String privateKey;  //公钥对应的私钥
    private String keyCreateTime;  // 密钥生成时间
    /**
     * Both times are plain strings with no parsing, so any format is accepted.
     */
    private String keyEffectiveTime;  // 密钥有效时间
    private String serverTime;  // 时间戳
    private String signature;  // 签名

    public UpdateKeyBody() {
    }

    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public String getKeyCreateTime() {
        return keyCreateTime == null ? "" : keyCreateTime;
    }

    public String getKeyEffectiveTime() {
        return keyEffectiveTime == null ? "" : keyEffectiveTime;
    }

    public String getPrivateKey() {
        return privateKey == null ? "" : privateKey;
    }

    public String getPublicKeyX() {
        return publicKeyX == null ? "" : publicKeyX;
    }

    public String getPublicKeyY() {
        return publicKeyY == null ? "" : publicKeyY;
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

    public void setKeyCreateTime(String keyCreateTime) {
        this.keyCreateTime = keyCreateTime;
    }

    public void setKeyEffectiveTime(String keyEffectiveTime) {
        this.keyEffectiveTime = keyEffectiveTime;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKeyX(String publicKeyX) {
        this.publicKeyX = publicKeyX;
    }

    public void setPublicKeyY(String publicKeyY) {
        this.publicKeyY = publicKeyY;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
