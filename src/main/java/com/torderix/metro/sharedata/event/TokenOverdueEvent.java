package com.torderix.metro.sharedata.event;

/**
 * Description : token失效，等待重新登陆事件.
 */
public class TokenOverdueEvent {

}
