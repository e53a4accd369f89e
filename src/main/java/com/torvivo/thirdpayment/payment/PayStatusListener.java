package com.torvivo.thirdpayment.payment;

/**
 * Callback that channels use to report a payment as a success, a failure with an error code, or a
 * cancel.
 */
public interface PayStatusListener {
	public void onSucceed(String msg);// 交易成功;
	public void onFailure(String errCode,String errMsg);// 交易失败;
	public void onCancel();// 交易取消;
}
