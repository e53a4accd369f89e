/*
 * Plain event holder for a push message: type code, title, content and its CustomInfo, all public
 * and stored exactly as passed.
 */
package com.torderix.metro.push.entity;

public class PushAdEvent {

    public int type;

    public String title;

    public String content;

    public CustomInfo customInfo;

    public PushAdEvent(int type, String title, String content, CustomInfo info) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.customInfo = info;
    }
}
