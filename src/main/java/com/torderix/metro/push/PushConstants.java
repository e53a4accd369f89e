/*
 * Holds the shared constants of the push module: integer message type codes, page names and a
 * webview route used for navigation, plus one mutable static application type. The type is a plain
 * public static field, so callers can read it directly or through the accessors; PushModule.init
 * overwrites it from the module config, and until then it keeps its default.
 */
package com.torderix.metro.push;

/**
 * 消息模块常量类
 */
public class PushConstants {
    public static final int PAY = 0; //消费
    public static final int RIDE = 1; //乘行
    public static final int ANNOUNCEMENT = 2; //公告
    public static final int AD = 3; //营销
    public static final int SERVICE = 4; //服务
    public static final int SYSTEM = 5; //系统
    public static final int RETURN_BIKE = 6;// 还车
    public static final int CONSUME_QRCODE_QRCONSUME = 7;// 二维码消费
    public static final int PARKING = 8;//停车费缴纳消息
    public static final int RECIVETICKET = 9;//没收到票通知

    public static final String URL_MESSAGE_LIST = "BWTMessageListPage";   // 消息列表页
    public static final String URL_MESSAGE_TYPE = "BWTMessageTypePage";   // 消息分类
    public static final String URL_WEBVIEW = "msx://m.torderix.com/webview/ui";
    public static final int UNABLETICKET = 10; // 不能出票
    public static final int CONSUME_QRCODE_PASSIVE_ADDITION = 10;// 二维码补款通知消息
    public static final int CONSUME_QRCODE_PASSIVE_RESULT = 11;// 二维码被动消费结果消息
    public static final int CONSUME_QRCODE_INITINAL_RESULT = 12;// 二维码主动消费结果通知消息
    public static final int CONSUME_QRCODE_CANCEL = 13;// 二维码取消交易通知消息
    public static final int CONSUME_QRCODE_REFUND = 14;// 二维码退款通知消息

    /**
     * Default value; setApplicationType replaces it with no check, so a null argument is stored as
     * null.
     */
    public static String mApplicationType = "1";

    public static String getApplicationType() {
        return mApplicationType;
    }

    public static void setApplicationType(String applicationType) {
        PushConstants.mApplicationType = applicationType;
    }
}
