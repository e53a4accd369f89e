package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK (Mob), which is not served: a message WeChat hands to the app. */
public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
