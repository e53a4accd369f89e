/*
 * Keeps the selected city (id, card id, name) and the located city name in static fields that act
 * as an in-memory cache over SharePreference. Setters write the field and hand the value to
 * SharePreference in the same call. Getters return the field, but when it is 0 or empty they first
 * reload it from SharePreference, so values survive a process restart.
 */
package com.torderix.metro.sharedata;

import android.text.TextUtils;

import com.torderix.metro.sharedata.sp.SharePreference;

/**
 * Description :当前城市管理类.
 */
public class CityManager {
    private static int currentCityId;
    private static String currentCardId;
    private static String currentCityName;
    private static String locationCityName;

    /**
     * Plain holder pairing a package name with a city id and city name; it has no logic beyond its
     * accessors.
     */
    static class SingleAppCityInfo {
        private String packageName;
        private int cityId;
        private String cityName;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Updates all three cached values, including the card id, then passes them together to
     * SharePreference.setCurrCity.
     */
    public static void setCurrentCity(int cityId, String cardID, String cityName) {
        currentCityId = cityId;
        currentCardId = cardID;
        currentCityName = cityName;
        SharePreference.getInstance().setCurrCity(currentCityName,currentCityId,currentCardId);
    }

    /**
     * Leaves the cached card id untouched, so a later getCurrCardId still returns the card from
     * the previous city.
     */
    public static void setCurrentCity(int cityId, String cityName) {
        currentCityId = cityId;
        currentCityName = cityName;
        SharePreference.getInstance().setCurrCity(currentCityName,currentCityId);
    }

    /* 获取当前的城市ID */
    public static int getCurrCityId() {
        // 0 means "not loaded", so a city whose id really is 0 is read again from SharePreference
        // on every call.
        if(currentCityId == 0){
            currentCityId = SharePreference.getInstance().getCurrCityId();
        }
        return currentCityId;
    }

    /* 获取当前的卡号 */
    public static String getCurrCardId() {
        if(TextUtils.isEmpty(currentCardId)){
            currentCardId = SharePreference.getInstance().getCurrCardId();
        }
        return currentCardId;
    }

    /* 获取当前的城市名称 */
    public static String getCurrCityName() {
        if(TextUtils.isEmpty(currentCityName)){
            currentCityName = SharePreference.getInstance().getCurrCityName();
        }
        return currentCityName;
    }

    /* 获取定位城市信息 */
    public static String getLocationCityName(){
        // Once a non-empty name is cached it is not re-read, so changes must go through
        // setLocationCityName to keep the cache and storage in step.
        if(TextUtils.isEmpty(locationCityName)){
            locationCityName = SharePreference.getInstance().getLocationCity();
        }

        return locationCityName;
    }

    public static void setLocationCityName(String name){
        locationCityName = name;
        SharePreference.getInstance().setLocationCity(name);
    }

}
