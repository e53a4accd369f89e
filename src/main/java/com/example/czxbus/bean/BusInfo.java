/*
 * Mutable model of one bus as MapBusActivity uses it. id keys the bus's marker, and stepGps or
 * latLng gives its path. The remaining fields are plain values with getters and setters. Unlike
 * Buses.ValueBean, it holds the map library's LatLng and has setters.
 */
package com.example.czxbus.bean;

import com.amap.api.maps.model.LatLng;

/**
 * 一辆车的实时信息
 */
public class BusInfo {
    /**
     * The marker key in MapBusActivity, separate from busId. A BusInfo with only this field set is
     * enough to remove a marker.
     */
    private String id;
    private String busId;
    private String busNo;
    private int isArrive;
    /**
     * When empty or null, MapBusActivity uses latLng as a one-point path. Otherwise the string is
     * parsed by BusUtils.TrackPoint.
     */
    private String stepGps;
    private double direction;
    private LatLng latLng;
    private int current_Station_Sort;
    private int vehicleState;
    private int carriageCongstion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public int getIsArrive() {
        return isArrive;
    }

    public void setIsArrive(int isArrive) {
        this.isArrive = isArrive;
    }

    public String getStepGps() {
        return stepGps;
    }

    public void setStepGps(String stepGps) {
        this.stepGps = stepGps;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getCurrent_Station_Sort() {
        return current_Station_Sort;
    }

    public void setCurrent_Station_Sort(int current_Station_Sort) {
        this.current_Station_Sort = current_Station_Sort;
    }

    public int getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(int vehicleState) {
        this.vehicleState = vehicleState;
    }

    public int getCarriageCongstion() {
        return carriageCongstion;
    }

    public void setCarriageCongstion(int carriageCongstion) {
        this.carriageCongstion = carriageCongstion;
    }
}
