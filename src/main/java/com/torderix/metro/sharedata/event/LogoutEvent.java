package com.torderix.metro.sharedata.event;

/**
 * Description :用户注销通知.
 */
public class LogoutEvent {

}
