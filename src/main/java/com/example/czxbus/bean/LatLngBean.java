/*
 * Plain latitude and longitude pair with getters only, used by the bus and station response
 * models.
 */
package com.example.czxbus.bean;

/**
 * 接口返回的坐标 {"Latitude":..,"Longitude":..}
 */
public class LatLngBean {
    private double Latitude;
    private double Longitude;

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
