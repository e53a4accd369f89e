package com.torderix.metro.sharedata.event;

/**
 * Description :用户信息刷新通知.
 */
public class UserInfoRefreshEvent {

}
