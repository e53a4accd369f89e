package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK (Mob), which is not served: an app message's extra info. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
