package com.torderix.metro.sharedata.event;

/**
 * Description :应用回到前台.
 */
public class BackToForegroundEvent {

}
