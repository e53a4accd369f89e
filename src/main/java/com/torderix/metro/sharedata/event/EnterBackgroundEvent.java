package com.torderix.metro.sharedata.event;

/**
 * Description :应用进入后台.
 */
public class EnterBackgroundEvent {

}
