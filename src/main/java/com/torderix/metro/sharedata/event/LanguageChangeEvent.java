/*
 * Event carrying the name of the language just switched to.
 */
package com.torderix.metro.sharedata.event;

/**
 * Description :语言切换完成通知.
 */
public class LanguageChangeEvent {
    public String language;

    public LanguageChangeEvent(String language) {
        this.language = language;
    }
}
