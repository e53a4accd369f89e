/*
 * Result sink for RidingCode requests: code, message and data on success; code and message on
 * failure.
 */
package com.jalrodex.TQR.ridingcodelib;

/**
 * @ClassName: OnRidingCodeListener
 * @Description: 请求结果监听接口
 */

public interface OnRidingCodeListener {
    void onSuccess(String resultCode, String resultMsg, String resultData);
    void onFail(String resultCode, String resultMsg);
}
