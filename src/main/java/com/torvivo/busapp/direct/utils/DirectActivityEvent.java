/*
 * Holds one ticket-purchase string, which is set by the constructor and can be replaced through
 * the setter.
 */
package com.torvivo.busapp.direct.utils;

/**
 * 购票数据的事件
 */
public class DirectActivityEvent {

    private String buyTicket;

    public DirectActivityEvent(String buyTicket) {
        this.buyTicket = buyTicket;
    }

    public String getBuyTicket() {
        return buyTicket;
    }

    public void setBuyTicket(String buyTicket) {
        this.buyTicket = buyTicket;
    }
}
