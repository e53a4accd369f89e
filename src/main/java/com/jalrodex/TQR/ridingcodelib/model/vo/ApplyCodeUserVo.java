/*
 * Wraps a list of ApplyCodeUserBody entries with a result code, message and count as a mutable
 * bean. The string getters replace null with an empty string, but getBody returns the stored list
 * itself, which can be null.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.ApplyCodeUserBody;

import java.util.List;

public class ApplyCodeUserVo {

    private String resultCode;
    private String resultMsg;
    /**
     * The count is a string set independently of the list, so nothing keeps it equal to the size
     * of body.
     */
    private String resultCount;
    private List<ApplyCodeUserBody> body;

    public ApplyCodeUserVo() {
    }

    public List<ApplyCodeUserBody> getBody() {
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

    public void setBody(List<ApplyCodeUserBody> body) {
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
