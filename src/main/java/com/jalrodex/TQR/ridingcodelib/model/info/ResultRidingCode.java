/*
 * Holds a result code and message along with the riding code string. Getters map null to an empty
 * string, so an unset riding code and an empty one look the same to callers.
 */
package com.jalrodex.TQR.ridingcodelib.model.info;

public class ResultRidingCode {

    private String resultCode;
    private String resultMsg;
    private String ridingCode;//乘车码

    public ResultRidingCode() {
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public String getRidingCode() {
        return ridingCode == null ? "" : ridingCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
    }
}
