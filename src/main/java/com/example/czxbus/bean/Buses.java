/*
 * Response model for the bus list. Value holds one read-only entry per bus, whose fields keep the
 * capitalized key names and have no setters.
 */
package com.example.czxbus.bean;

import java.util.List;

/**
 * Bus/GetList：线路上的车辆
 */
public class Buses {
    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public static class ValueBean {
        private String BusId;
        private String BusNo;
        private int IsArrive;
        private String StepGps;
        private double Direction;
        private int Current_Station_Sort;
        /**
         * Uses LatLngBean, not the map library's LatLng that BusInfo holds.
         */
        private LatLngBean LatLng;

        public String getBusId() {
            return BusId;
        }

        public String getBusNo() {
            return BusNo;
        }

        public int getIsArrive() {
            return IsArrive;
        }

        public String getStepGps() {
            return StepGps;
        }

        public double getDirection() {
            return Direction;
        }

        public int getCurrent_Station_Sort() {
            return Current_Station_Sort;
        }

        public LatLngBean getLatLng() {
            return LatLng;
        }
    }
}
