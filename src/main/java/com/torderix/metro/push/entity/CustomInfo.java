/*
 * Gson-mapped payload of custom push fields, filled from snake_case JSON keys through the
 * @SerializedName annotations; it is Serializable, so it can travel inside Intents or Bundles.
 */
package com.torderix.metro.push.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomInfo implements Serializable {

    /**
     * Keys missing from the JSON leave the Java defaults: 0 for inOut, false for isForwarAd and
     * null for every string.
     */
    @SerializedName(value = "in_out")
    private int inOut;
    @SerializedName(value = "trip_no")
    private String tripNo;
    @SerializedName(value = "station_no")
    private String stationNo;
    @SerializedName(value = "city_id")
    private String cityId;
    @SerializedName(value = "station_id")
    private String stationId;

    /**
     * The annotation value must match the incoming key exactly, spelling included, or the flag
     * stays false.
     */
    @SerializedName(value = "is_forwar_ad")
    private boolean isForwarAd;

    public int getInOut() {
        return inOut;
    }

    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public boolean isForwarAd() {
        return isForwarAd;
    }

    public void setForwarAd(boolean forwarAd) {
        isForwarAd = forwarAd;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }
}
