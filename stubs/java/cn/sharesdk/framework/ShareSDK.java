package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (Mob), which is not served: gives the platforms by name ("Wechat",
 * "WechatMoments", "QQ", "QZone"), or null for an unknown name.
 */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
            return new Platform(name, "com.tencent.mm");
        } else if ("QQ".equals(name) || "QZone".equals(name)) {
            return new Platform(name, "com.tencent.mobileqq");
        }
        return null;
    }
}
