package com.torderix.metro.sharedata.event;

/**
 * Description :用户头像更新通知.
 */
public class UserAvatarUpdateEvent {

}
