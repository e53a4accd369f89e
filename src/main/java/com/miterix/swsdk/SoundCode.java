/*
 * Shared constants: string error identifiers, negative integer error codes with CODE_OK as 0, and
 * transfer modes 0 to 3. Mode 3 combines BLE (1) and Wi-Fi Direct (2), which is why both relay
 * readiness checks accept it.
 */
package com.miterix.swsdk;

import androidx.annotation.Keep;

/**
 * 设置sdk错误码以及常量
 */
@Keep
public interface SoundCode {
    String ERR_REQUEST_REQ = "SDK_REQ_ERR";
    String ERR_REQUEST_URL = "SDK_URL_ERR";
    String ERR_REQUEST_RSP = "SDK_RSP_ERR";
    String ERR_PRIVACY_POLICY = "SDK_PRIVACY_POLICY_ERROR";

    /**
     * 错误码定义
     */
    int CODE_OVERDUE = -99;//初始化超过过期时间
    int ERR_LACK_MIC_PERMISSION = -100;//未录音授权
    int ERR_LACK_LOCATION_PERMISSION = -101;//未位置定授权
    int ERR_NOT_SUPPORT = -300;//设备不支持该功能
    int ERR_BLUETOOTH_DISABLE = -302;//蓝牙是关闭的
    int ERR_WFD_WIFI_DISABLE = -301;//Wifi是关闭的

    int CODE_FAIL = -3;// 操作失败
    int CODE_OK = 0;// 成功

    int CODE_NOT_INIT = -1;//SDK 没有初始化

    //管理传输模式
    int TRANS_MODE_NONE = 0;
    int TRANS_MODE_BLE_ONLY = 1;
    int TRANS_MODE_WIFI_DIRECT_ONLY = 2;
    int TRANS_MODE_WFD_BLE_BOTH = 3;

    String SDK_LACK_PHONE_PERMISSION = "SDK_LACK_PHONE_PERMISSION";
    String SDK_LACK_LOCATION_PERMISSION = "SDK_LACK_LOCATION_PERMISSION";
}
