package com.torderix.metro.sharedata.event;

/**
 * Description :用户登陆成功通知.
 */
public class LoginSuccEvent {

}
