/*
 * Event carrying the newly chosen city's id and name together with a router URL.
 */
package com.torderix.metro.sharedata.event;

/**
 * Description :城市切换事件通知.
 */
public class CityChangedEvent {
    public int cityId;
    public String cityName;
    /**
     * 跳转地址
     */
    public String routerUrl;

    public CityChangedEvent(int cityId, String cityName, String routerUrl) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.routerUrl = routerUrl;
    }
}
