/*
 * Retrofit description of four GET endpoints of the bus map API: bus positions, line info, route
 * GPS and stations per line. Each takes its query string from the map and yields the raw response
 * body.
 */
package com.example.czxbus.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BusMapService {
    //根据线路获取车辆信息
    @GET("Bus/GetList")
    Observable<ResponseBody> getCZXNowBusStation(@QueryMap Map<String, Object> map);

    //线路信息
    @GET("Line/GetList")
    Observable<ResponseBody> getList(@QueryMap Map<String, Object> map);

    //gps点
    @GET("Line/GetGps")
    Observable<ResponseBody> getGPSPoint(@QueryMap Map<String, Object> map);

    //站点信息
    @GET("Station/GetListByLine")
    Observable<ResponseBody> getCZXTrackPoint(@QueryMap Map<String, Object> map);
}
