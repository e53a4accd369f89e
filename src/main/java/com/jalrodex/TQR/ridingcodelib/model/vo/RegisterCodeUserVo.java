/*
 * Groups a result code, message and count with a list of RegisterCodeUserBody entries as a mutable
 * bean. The string getters fall back to an empty string when null.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.RegisterCodeUserBody;

import java.util.List;

public class RegisterCodeUserVo {

    private String resultCode;
    private String resultMsg;
    private String resultCount;
    private List<RegisterCodeUserBody> body;

    public RegisterCodeUserVo() {
    }

    public List<RegisterCodeUserBody> getBody() {
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    /**
     * Stores the given list as-is, with no copy and no null check, so later changes to that list
     * show through getBody.
     */
    public void setBody(List<RegisterCodeUserBody> body) {
        this.body = body;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
