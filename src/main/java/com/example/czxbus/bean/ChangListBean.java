/*
 * Read-only response model for a line's stations. Each Value entry holds line, direction and
 * station ids, the name, sort order, distance and coordinates under capitalized key names.
 */
package com.example.czxbus.bean;

import java.util.List;

/**
 * Station/GetListByLine：线路的站点
 */
public class ChangListBean {
    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public static class ValueBean {
        /**
         * Line_Id and Direction_Id are ints here but Strings in StationListBean, so they cannot be
         * passed between the two without conversion.
         */
        private int Line_Id;
        private String Line_Name;
        private int Line_Type;
        private int Direction_Id;
        private String Station_Id;
        private String Station_Code;
        private String Station_Name;
        private int Sort;
        private double Distance;
        /**
         * Coordinates are a LatLngBean, whereas Station holds the map library's LatLng.
         */
        private LatLngBean LatLng;

        public int getLine_Id() {
            return Line_Id;
        }

        public String getLine_Name() {
            return Line_Name;
        }

        public int getLine_Type() {
            return Line_Type;
        }

        public int getDirection_Id() {
            return Direction_Id;
        }

        public String getStation_Id() {
            return Station_Id;
        }

        public String getStation_Code() {
            return Station_Code;
        }

        public String getStation_Name() {
            return Station_Name;
        }

        public int getSort() {
            return Sort;
        }

        public double getDistance() {
            return Distance;
        }

        public LatLngBean getLatLng() {
            return LatLng;
        }
    }
}
