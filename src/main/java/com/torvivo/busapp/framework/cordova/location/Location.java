/*
 * Plain bean for a position: two coordinates and six strings, with getters and setters and no
 * logic.
 */
package com.torvivo.busapp.framework.cordova.location;

/**
 * A position sent to the page: coordinates, area code, address, nearest POI and the province, city
 * and district names.
 */
public class Location {
    /**
     * Coordinates are primitives, so an unset one reads as 0.0 rather than null, while the string
     * fields stay null until set.
     */
    private double latitude;
    private double longitude;
    /**
     * The aCode, pName, cName and aName accessors keep a lowercase letter after get/set, matching
     * the field names as written.
     */
    private String aCode;
    private String address;
    private String poi;
    private String pName;
    private String cName;
    private String aName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getaCode() {
        return aCode;
    }

    public void setaCode(String aCode) {
        this.aCode = aCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }
}
