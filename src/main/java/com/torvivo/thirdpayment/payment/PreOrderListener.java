package com.torvivo.thirdpayment.payment;

/**
 * Callback for a preorder step: order info on success, or an error code and message.
 */
public interface PreOrderListener {
    // 交易成功;
    void onPreorder(String orderInfo);
    // 交易失败;
    void onFailure(String errCode,String errMsg);
}
