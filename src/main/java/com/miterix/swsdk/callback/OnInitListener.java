package com.miterix.swsdk.callback;

import androidx.annotation.Keep;

/**
 * 描述：sdk初始化回调。
 */
@Keep
public interface OnInitListener {
    /**
     * 初始化结束
     */
    void onFinish(int code);
}
