/*
 * Holds a reply in which Gson maps the JSON key BODY onto the LineBean field line. LineBean
 * carries line-level strings, an Integer price, a segment id and a POINT_LIST of PointBean stops.
 * @SerializedName ties each annotated field to an upper-case key, so Java names may differ from
 * keys. PointBean's startOrEnd and select have no annotation and are changed through setters.
 * Unset objects stay null, unset ints stay 0 and the boolean stays false.
 */
package com.torvivo.commom.http.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @describe 线路站点接口返回实体类
 */

public class TrackPointResp {

    /**
     * RSPCD and RSPMSG carry no annotation, so Gson matches them by field name under whatever
     * naming policy it is given.
     */
    private String RSPCD;
    private String RSPMSG;
    /**
     * The key is BODY but the accessors are getLine and setLine. Keep the annotation string
     * unchanged when renaming the field, or the body will no longer be filled.
     */
    @SerializedName("BODY")
    private LineBean line;

    public String getRSPCD() {
        return RSPCD;
    }

    public void setRSPCD(String RSPCD) {
        this.RSPCD = RSPCD;
    }

    public String getRSPMSG() {
        return RSPMSG;
    }

    public void setRSPMSG(String RSPMSG) {
        this.RSPMSG = RSPMSG;
    }

    public LineBean getLine() {
        return line;
    }

    public void setLine(LineBean line) {
        this.line = line;
    }

    public static class LineBean {

        @SerializedName("BUS_NAME")
        private String busName;// 线路名

        @SerializedName("BUS_START_STATION")
        private String busStartStation;// 线路起始站

        @SerializedName("BUS_END_STATION")
        private String busEndStation;// 线路尾站

        @SerializedName("BUS_START_TIME")
        private String busStartTime;// 首车时间

        /**
         * An Integer rather than an int, so a missing price reads as null instead of 0, and
         * unboxing it into an int without a check throws a NullPointerException. QuerybusBean uses
         * a primitive int for the same key.
         */
        @SerializedName("PRICE")
        private Integer price;// 线路票价

        @SerializedName("PRICE_NOTE")
        private String priceNote;  // 票价说明

        @SerializedName("BUS_END_TIME")
        private String busEndTime;// 末车时间

        /**
         * A primitive int, so an absent SEGMENT_ID reads as 0.
         */
        @SerializedName("SEGMENT_ID")
        private int segmentId;// 段ID

        /**
         * Null when POINT_LIST is absent. getPoints returns this same list, so edits to it are
         * visible to every holder of the bean.
         */
        @SerializedName("POINT_LIST")
        private List<PointBean> points;// 站点list

        public String getBusName() {
            return busName;
        }

        public void setBusName(String busName) {
            this.busName = busName;
        }

        public String getBusStartStation() {
            return busStartStation;
        }

        public void setBusStartStation(String busStartStation) {
            this.busStartStation = busStartStation;
        }

        public String getBusEndStation() {
            return busEndStation;
        }

        public void setBusEndStation(String busEndStation) {
            this.busEndStation = busEndStation;
        }

        public String getBusStartTime() {
            return busStartTime;
        }

        public void setBusStartTime(String busStartTime) {
            this.busStartTime = busStartTime;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public String getPriceNote() {
            return priceNote;
        }

        public void setPriceNote(String priceNote) {
            this.priceNote = priceNote;
        }

        public String getBusEndTime() {
            return busEndTime;
        }

        public void setBusEndTime(String busEndTime) {
            this.busEndTime = busEndTime;
        }

        public int getSegmentId() {
            return segmentId;
        }

        public void setSegmentId(int segmentId) {
            this.segmentId = segmentId;
        }

        public List<PointBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointBean> points) {
            this.points = points;
        }

        public static class PointBean {

            /**
             * pointNo, pointType and sngSerialId are ints, so an absent key reads as 0. Nothing
             * sorts the list by pointNo, so list order is the order received.
             */
            @SerializedName("POINT_NO")
            private int pointNo;// 站点顺序
            @SerializedName("POINT_TYPE")
            private int pointType;// 站点类型
            @SerializedName("STATION_ID")
            private String sattionId;// 站点ID
            @SerializedName("SNG_SERIALID")
            private int sngSerialId;// 站牌ID
            @SerializedName("STATION_NAME")
            private String stationName;// 站点名
            /**
             * Coordinates are strings, so callers must parse them and handle null or empty values.
             */
            @SerializedName("LONGITUDE")
            private String longitude;// 经度
            @SerializedName("LATITUDE")
            private String latitude;// 纬度
            /**
             * Has no annotation, so it stays 0 unless the JSON holds a key matching this field
             * name under the configured naming policy. Otherwise code sets it through
             * setStartOrEnd.
             */
            private int startOrEnd;// 上，下行站点
            private boolean select;// 站点是否选中，默认不选中
            /**
             * UNIFIED_ID is kept as a string alongside sattionId and sngSerialId, and nothing here
             * relates the three.
             */
            @SerializedName("UNIFIED_ID")
            private String unifiedId;// 统一站牌

            public String getUnifiedId() {
                return unifiedId;
            }

            public void setUnifiedId(String unifiedId) {
                this.unifiedId = unifiedId;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getStartOrEnd() {
                return startOrEnd;
            }

            public void setStartOrEnd(int startOrEnd) {
                this.startOrEnd = startOrEnd;
            }

            public int getPointNo() {
                return pointNo;
            }

            public void setPointNo(int pointNo) {
                this.pointNo = pointNo;
            }

            public int getPointType() {
                return pointType;
            }

            public void setPointType(int pointType) {
                this.pointType = pointType;
            }

            public String getSattionId() {
                return sattionId;
            }

            public void setSattionId(String sattionId) {
                this.sattionId = sattionId;
            }

            public int getSngSerialId() {
                return sngSerialId;
            }

            public void setSngSerialId(int sngSerialId) {
                this.sngSerialId = sngSerialId;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
        }
    }
}
