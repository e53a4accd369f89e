/*
 * Read-only response model for line details. Each Value entry carries six strings: the line name,
 * start and end station names, start and end times, and the ticket.
 */
package com.example.czxbus.bean;

import java.util.List;

/**
 * Line/GetList：线路信息
 */
public class LineBasic {
    /**
     * The six strings match the shape of MapBusActivity.getViewData's six text parameters.
     */
    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public static class ValueBean {
        private String Line_Name;
        private String Start_Station_Name;
        private String End_Station_Name;
        private String Start_Time;
        private String End_Time;
        private String Ticket;

        public String getLine_Name() {
            return Line_Name;
        }

        public String getStart_Station_Name() {
            return Start_Station_Name;
        }

        public String getEnd_Station_Name() {
            return End_Station_Name;
        }

        public String getStart_Time() {
            return Start_Time;
        }

        public String getEnd_Time() {
            return End_Time;
        }

        public String getTicket() {
            return Ticket;
        }
    }
}
