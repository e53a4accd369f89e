/*
 * Holds one latitude and longitude pair, set once in the constructor and read only through
 * getters.
 */
package com.torvivo.busapp.bean;

public class LatLngBean {
    private double lat;
    private double lng;

    public LatLngBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
