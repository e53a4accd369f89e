/*
 * Common envelope fields of a JSON response, filled through their SerializedName keys.
 */
package com.torderix.metro.sharedata.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的公共结构，errcode 为 "0000" 时表示成功
 */
public class BaseResponse {
    public static final String CODE_SUCCESS = "0000";

    @SerializedName("errcode")
    private String errcode;
    @SerializedName("errmsg")
    private String errmsg;

    public boolean isSuccessfull() {
        // The constant is the receiver of equals, so a missing (null) errcode counts as failure
        // instead of throwing.
        return CODE_SUCCESS.equals(errcode);
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
