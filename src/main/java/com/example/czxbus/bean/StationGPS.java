/*
 * Response model whose single string Value holds the whole line track.
 */
package com.example.czxbus.bean;

/**
 * Line/GetGps：线路轨迹 "lng,lat;lng,lat;…"
 */
public class StationGPS {
    private String Value;

    public String getValue() {
        return Value;
    }
}
