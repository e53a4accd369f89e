/*
 * Pairs a result code, message and count with a list of ApplyECardBody entries. The three string
 * getters return an empty string for null.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.ApplyECardBody;

import java.util.List;

public class ApplyECardVo {

    private String resultCode;
    private String resultMsg;
    private String resultCount;
    private List<ApplyECardBody> body;

    public ApplyECardVo() {
    }

    /**
     * Returns the stored list reference rather than a copy, and null when no list was set. Callers
     * should check before iterating, and edits through the result change this object's list.
     */
    public List<ApplyECardBody> getBody() {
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

    public void setBody(List<ApplyECardBody> body) {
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
