/*
 * Mutable model of one station row for the reminder dialog, with a getter and setter for every
 * field. The setters assign the capitalized fields directly, since the lowercase parameter names
 * differ and need no this qualifier.
 */
package com.example.czxbus.bean;

/**
 * 提醒弹窗中线路的一个站点
 */
public class StationListBean {
    /**
     * Line_Id and Direction_Id are Strings here, while ChangListBean.ValueBean holds them as ints.
     */
    private String Line_Id;
    private String Line_Name;
    private int Line_Type;
    private String Direction_Id;
    private String Station_Id;
    private String Station_Code;
    private String Station_Name;
    /**
     * Station_lineId has no counterpart in ChangListBean.ValueBean and is set only through its
     * setter.
     */
    private String Station_lineId;
    /**
     * Sort and Distance keep the same int and double types as in ChangListBean.ValueBean, so they
     * copy across unchanged.
     */
    private int Sort;
    private double Distance;

    public String getLine_Id() {
        return Line_Id;
    }

    public void setLine_Id(String line_Id) {
        Line_Id = line_Id;
    }

    public String getLine_Name() {
        return Line_Name;
    }

    public void setLine_Name(String line_Name) {
        Line_Name = line_Name;
    }

    public int getLine_Type() {
        return Line_Type;
    }

    public void setLine_Type(int line_Type) {
        Line_Type = line_Type;
    }

    public String getDirection_Id() {
        return Direction_Id;
    }

    public void setDirection_Id(String direction_Id) {
        Direction_Id = direction_Id;
    }

    public String getStation_Id() {
        return Station_Id;
    }

    public void setStation_Id(String station_Id) {
        Station_Id = station_Id;
    }

    public String getStation_Code() {
        return Station_Code;
    }

    public void setStation_Code(String station_Code) {
        Station_Code = station_Code;
    }

    public String getStation_Name() {
        return Station_Name;
    }

    public void setStation_Name(String station_Name) {
        Station_Name = station_Name;
    }

    public String getStation_lineId() {
        return Station_lineId;
    }

    public void setStation_lineId(String station_lineId) {
        Station_lineId = station_lineId;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }
}
