/*
 * Holds one day of a date list: its text, its weekday text and a selected flag.
 */
package com.torvivo.busapp.direct.bean;

/**
 * One day in the ticket date picker: the date text, its weekday and whether it is the chosen one.
 */
public class DateBean {
    private String day;
    private String week;
    /**
     * Starts false, so a new day reads as not chosen until setSelDay is called.
     */
    private Boolean selDay = false;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public Boolean getSelDay() {
        return selDay;
    }

    public void setSelDay(Boolean selDay) {
        this.selDay = selDay;
    }
}
