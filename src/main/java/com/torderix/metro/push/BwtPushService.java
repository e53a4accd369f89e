package com.torderix.metro.push;

/**
 * 个推推送服务
 */
public class BwtPushService extends com.igexin.sdk.PushService {
}
