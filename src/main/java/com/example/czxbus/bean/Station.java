/*
 * Mutable station model for the map. MapBusActivity uses latLngs as the marker position and camera
 * target, and name as the marker title.
 */
package com.example.czxbus.bean;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个站点
 */
public class Station {
    /**
     * This is the map library's LatLng, unlike the LatLngBean in the response models.
     */
    private LatLng latLngs;
    private String name;
    private String id;
    private int sort;
    private boolean select;

    public LatLng getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(LatLng latLngs) {
        this.latLngs = latLngs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
