/*
 * Generic event pairing a string key with string content.
 */
package com.torderix.metro.sharedata.event;

public class CommBizEvent {
    public String key;
    public String content;

    public CommBizEvent(String key, String content) {
        this.key = key;
        this.content = content;
    }
}
