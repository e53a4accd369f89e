/*
 * Holds a result code and message together with two signed-data strings. Each getter yields an
 * empty string instead of null, so a result whose fields were never set reads as all empty
 * strings.
 */
package com.jalrodex.TQR.ridingcodelib.model.info;

public class ResultDataInfo {

    private String resultCode;
    private String resultMsg;
    /**
     * Both signed-data fields are opaque text here, and nothing in this class signs or verifies
     * them.
     */
    private String signParamData;
    private String signBodyData;

    public ResultDataInfo() {
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public String getSignBodyData() {
        return signBodyData == null ? "" : signBodyData;
    }

    public String getSignParamData() {
        return signParamData == null ? "" : signParamData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSignBodyData(String signBodyData) {
        this.signBodyData = signBodyData;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }
}
