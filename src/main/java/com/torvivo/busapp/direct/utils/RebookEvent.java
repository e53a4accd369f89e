/*
 * Carries one message string fixed at construction, with no setter.
 */
package com.torvivo.busapp.direct.utils;

/**
 * 改签成功的事件
 */
public class RebookEvent {
    private String message;

    public RebookEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
