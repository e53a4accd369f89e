/*
 * ShareSDK's Wechat is itself a Platform; this one is a plain class holding only the name.
 */
package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK (Mob), which is not served: the WeChat friends platform's name. */
public class Wechat {
    public static final String NAME = "Wechat";
}
