/*
 * Mutable holder for five values describing a ticket booking. Two of them are strings (date and
 * time) and three are ints (depart plan id, ticket count and ticket type). No field is validated,
 * so null strings or a zero count pass through unchanged.
 */
package com.torvivo.busapp.direct.utils;

/**
 * 购票实体类的传输
 */
public class LockingDataEvent {

    private String lockDate;   //日期
    private int departPlanId;     //发车记录编号
    private int maxTicket;    //购票的张数
    private int ticketType; //车票类型
    private String ticketTime; //购票时间

    /**
     * The three int parameters come in the order departPlanId, maxTicket, ticketType, and swapping
     * any of them still compiles, so callers must keep this order.
     */
    public LockingDataEvent(String lockDate, int departPlanId, int maxTicket, int ticketType, String ticketTime) {
        this.lockDate = lockDate;
        this.departPlanId = departPlanId;
        this.maxTicket = maxTicket;
        this.ticketType = ticketType;
        this.ticketTime = ticketTime;
    }

    public String getLockDate() {
        return lockDate;
    }

    public void setLockDate(String lockDate) {
        this.lockDate = lockDate;
    }

    public int getDepartPlanId() {
        return departPlanId;
    }

    public void setDepartPlanId(int departPlanId) {
        this.departPlanId = departPlanId;
    }

    public int getMaxTicket() {
        return maxTicket;
    }

    public void setMaxTicket(int maxTicket) {
        this.maxTicket = maxTicket;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }
}
