/*
 * Loads a bus line for the map screen and then polls its buses. requestHandleTrackData fetches
 * line info, whose onNext starts the route GPS request, whose onNext in turn starts the station
 * request. Only when all three succeed does the View get the header texts, track and stations, and
 * only then does the 5-second bus poll begin. Fields carry data along this chain: the line texts,
 * latLngs, unifiedId and the bundle the poll reads later. Every response is parsed with Gson on
 * the main thread, and the single poll is kept in disposable so stopPolling can end it.
 */
package com.example.czxbus.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.example.czxbus.R;
import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.Buses;
import com.example.czxbus.bean.ChangListBean;
import com.example.czxbus.bean.LineBasic;
import com.example.czxbus.bean.Station;
import com.example.czxbus.bean.StationGPS;
import com.example.czxbus.network.BusMapService;
import com.google.gson.Gson;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.router.route.XbRoute;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class MapBusPresenter implements MapBusContract.Presenter {
    private MapBusContract.View mView;

    /**
     * Base URL for every request made here; it is read once in the constructor.
     */
    String api;
    /**
     * The polling started by getBus or requestNowBusMoving is stored here and disposed before a
     * new poll starts or when the screen is destroyed.
     */
    Disposable disposable;
    /**
     * These are filled from the first line record in requestHandleTrackData and sent to the View
     * only after the station list loads; unifiedId is the station to show first.
     */
    String unifiedId, title, startSat, endSat, startTime, endTime, money;
    /**
     * Route points, cleared and refilled by getGps and handed to drawTrack as this same list
     * instance.
     */
    List<LatLng> latLngs = new ArrayList<>();

    /**
     * mView must also be a Context, or the cast below throws ClassCastException.
     */
    public MapBusPresenter(MapBusContract.View mView) {
        this.mView = mView;
        // the View is the map screen; the line map API's address is a setting
        api = ((Context) mView).getString(R.string.setting_bus_map_api);
    }

    @Override
    public void requestNowBusMoving(final Bundle bundle) {
        // The first tick fires at once, then every 5 seconds, until the subscription is disposed.
        stopPolling();
        // Any earlier poll is disposed just above, because this field is overwritten here and a
        // lost Disposable could no longer be stopped. Ticks are moved to the main thread; each one
        // only starts a request, which runs on the io scheduler.
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestOneBusMoving(bundle);
                    }
                });
    }

    Boolean first = true;

    /**
     * Makes one bus-position request for the line in bundle, using the keys "lineId" and
     * "lineDirection" (Bundle.getInt gives 0 when a key is absent). Its subscription is not
     * stored, so stopPolling stops later ticks but not a request already in flight.
     */
    private void requestOneBusMoving(final Bundle bundle) {
        Map<String, Object> busMovingMap = new HashMap<>();
        busMovingMap.put("Line_Id", bundle.getInt("lineId"));
        busMovingMap.put("Line_Type", bundle.getInt("lineDirection"));
        NetworkClient.getInstance().create(BusMapService.class, api)
                .getCZXNowBusStation(busMovingMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String data_string = null;
                        try {
                            // The body can be read only once; a read failure skips this tick
                            // without telling the View.
                            data_string = responseBody.string();
                            Log.i("00000", "00000requestOneBusMoving  ResponseBody: " + data_string);
                            Buses busToFit = new Gson().fromJson(data_string, Buses.class);
                            List<BusInfo> busInfos = new ArrayList<>();
                            // Each server bus is copied into a new BusInfo, and the finished list
                            // goes to the View in one call.
                            for (int i = 0; i < busToFit.getValue().size(); i++) {
                                BusInfo busInfo = new BusInfo();
                                busInfo.setId(busToFit.getValue().get(i).getBusId());
                                busInfo.setBusNo(busToFit.getValue().get(i).getBusNo());
                                busInfo.setIsArrive(busToFit.getValue().get(i).getIsArrive());
                                busInfo.setStepGps(busToFit.getValue().get(i).getStepGps());
                                String[] stepGps = busToFit.getValue().get(i).getStepGps().split(";");
                                List<LatLng> defaultFilterList = new ArrayList<>();
                                // stepGps holds "lng,lat" pairs separated by semicolons. With two
                                // or more, the heading is the bearing from the last pair toward
                                // the one before it, so a last point due north of the previous one
                                // gives 180.
                                if (stepGps.length > 1) {
                                    String[] lastTwoPoint = stepGps[stepGps.length - 2].split(",");
                                    String[] endLagLng = stepGps[stepGps.length - 1].split(",");
                                    double direction1 = getBearing(Double.valueOf(endLagLng[1]), Double.valueOf(endLagLng[0]), Double.valueOf(lastTwoPoint[1]), Double.valueOf(lastTwoPoint[0]));
                                    busInfo.setDirection(direction1);
                                } else {
                                    busInfo.setDirection(busToFit.getValue().get(i).getDirection());

                                }

                                busInfo.setLatLng(new LatLng(busToFit.getValue().get(i).getLatLng().getLatitude(), busToFit.getValue().get(i).getLatLng().getLongitude()));
                                busInfos.add(busInfo);
                            }
                            mView.getBusInfo(busInfos);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failed polls are dropped without notice; the next tick simply requests
                    // again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 计算两点位置的方向
     *
     * @param lat_a 纬度a点
     * @param lng_a 经度a点
     * @param lat_b 纬度b点
     * @param lng_b 经度b点
     * @return 方向角（0-360度）
     */
    public static double getBearing(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Computes the initial great-circle bearing from a to b; atan2 yields -180 to 180 degrees,
        // with 0 pointing north.
        double a1 = Math.toRadians(lat_a);
        double b1 = Math.toRadians(lat_b);
        double dLng = Math.toRadians(lng_b - lng_a);
        double y = Math.sin(dLng) * Math.cos(b1);
        double x = Math.cos(a1) * Math.sin(b1) - Math.sin(a1) * Math.cos(b1) * Math.cos(dLng);
        double bearing = Math.toDegrees(Math.atan2(y, x));
        // Shifts the result into 0 to 360, so -90 becomes 270 and 45 stays 45.
        bearing = (bearing + 360) % 360;
        return bearing;
    }


    @Override
    public void requestHandleTrackData(final Bundle bundle) {
        // The bundle is kept because getBus, started at the end of the chain, polls with it.
        this.bundle = bundle;
        Map<String, Object> busMovingMap = new HashMap<>();
        busMovingMap.put("Line_Id", bundle.getInt("lineId"));
        busMovingMap.put("Line_Type", bundle.getInt("lineDirection"));
        // The station with this id is the one getStationList sends to getInitStation.
        unifiedId = bundle.getString("selectStation");
        NetworkClient.getInstance().create(BusMapService.class, api)
                .getList(busMovingMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String trackData = null;
                        // If reading fails, the error is reported and nothing more is done.
                        try {
                            trackData = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.requestError("网络请求失败");
                            return;
                        }
                        LineBasic using_lineBasic = new Gson().fromJson(trackData, LineBasic.class);
                        // A missing or empty list stops the chain here, so no track, stations or
                        // polling follow.
                        if (using_lineBasic.getValue() == null || using_lineBasic.getValue().size() == 0) {
                            mView.requestError("无反向线路信息");
                            return;
                        }
                        // Only the first line record is used.
                        title = using_lineBasic.getValue().get(0).getLine_Name();
                        startSat = using_lineBasic.getValue().get(0).getStart_Station_Name();
                        endSat = using_lineBasic.getValue().get(0).getEnd_Station_Name();
                        startTime = using_lineBasic.getValue().get(0).getStart_Time();
                        endTime = using_lineBasic.getValue().get(0).getEnd_Time();
                        money = using_lineBasic.getValue().get(0).getTicket();
                        // The GPS request starts only once line info has parsed.
                        getGps(bundle.getInt("lineId"), bundle.getInt("lineDirection"));// 获取路线的坐标
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.requestError("网络请求失败");
                    }

                    @Override
                    public void onComplete() {
                        // Runs once onNext has returned, including after its early returns, while
                        // the GPS request it started may still be pending.
                        mView.completeTrackData();
                    }
                });

    }

    /**
     * Second step of the chain: parses the route, then starts the station request with the stored
     * unifiedId.
     */
    public void getGps(final int Line_Id, final int direction) {
        Map<String, Object> busMovingMap = new HashMap<>();
        busMovingMap.put("Line_Id", Line_Id);
        busMovingMap.put("Line_Type", direction);
        NetworkClient.getInstance().create(BusMapService.class, api)
                .getGPSPoint(busMovingMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String trackData = null;
                        try {
                            trackData = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.requestError("网络请求失败");
                            return;
                        }
                        StationGPS stationGPS = new Gson().fromJson(trackData, StationGPS.class);
                        // Uses the same "lng,lat;..." format as the bus steps, with longitude
                        // first.
                        String[] split = stationGPS.getValue().split(";");
                        // Cleared so that reloading a line does not append to the previous route.
                        latLngs.clear();
                        for (int i = 0; i < split.length; i++) {
                            String[] split1 = split[i].split(",");
                            latLngs.add(new LatLng(Double.valueOf(split1[1]), Double.valueOf(split1[0])));
                        }
                        getStationList(Line_Id, direction, unifiedId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.requestError("网络请求失败");
                    }

                    @Override
                    public void onComplete() {
                        mView.completeTrackData();
                    }
                });

    }

    /**
     * Last step of the chain: builds Station objects, tells the View the initial station, then
     * draws everything and restarts polling.
     */
    public void getStationList(int Line_Id, int direction, final String unifiedId) {
        Map<String, Object> busMovingMap = new HashMap<>();
        busMovingMap.put("Line_Id", Line_Id);
        busMovingMap.put("Line_Type", direction);

        NetworkClient.getInstance().create(BusMapService.class, api)
                .getCZXTrackPoint(busMovingMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String data_string = null;
                        try {
                            data_string = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.requestError("网络请求失败");
                            return;
                        }
                        ChangListBean changListBean = new Gson().fromJson(data_string, ChangListBean.class);
                        List<Station> claimedStations = new ArrayList<>();
                        List<ChangListBean.ValueBean> value = changListBean.getValue();
                        for (int i = 0; i < value.size(); i++) {
                            Station station = new Station();
                            station.setLatLngs(new LatLng(value.get(i).getLatLng().getLatitude(), value.get(i).getLatLng().getLongitude()));
                            station.setName(value.get(i).getStation_Name());
                            station.setId(value.get(i).getStation_Id());
                            station.setSort(value.get(i).getSort());

                            // Each station whose id equals unifiedId goes to getInitStation at
                            // once, before setSelect(false) below runs on that same object; a null
                            // unifiedId never matches.
                            if (value.get(i).getStation_Id().equals(unifiedId)) {
                                mView.getInitStation(station);
                            }
                            station.setSelect(false);
                            claimedStations.add(station);
                        }

                        // The View is told in this order: refreshMap, header texts, track,
                        // stations; latLngs and the text fields were set by the earlier steps.
                        mView.refreshMap();
                        mView.getViewData(title, startSat, endSat, startTime, endTime, money);
                        mView.drawTrack(latLngs);
                        mView.drawStationPoint(claimedStations);

                        // Stopping first means that loading the line again replaces the running
                        // poll instead of adding a second one.
                        stopPolling();
                        getBus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.requestError("网络请求失败");
                    }

                    @Override
                    public void onComplete() {
                        mView.completeTrackData();
                    }
                });
    }

    private void drawLine(List<BusInfo> busInfos) {
        mView.getBusInfo(busInfos);
    }

    /**
     * Runs the same 5-second poll as requestNowBusMoving, but reads the stored bundle and leaves
     * stopping the old poll to its caller, getStationList.
     */
    private void getBus() {
        first = true;
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestOneBusMoving(bundle);
                    }
                });
    }

    /**
     * Null until requestHandleTrackData sets it; getBus reads it on every tick.
     */
    private Bundle bundle = null;

    /**
     * Stops the bus polling: before a new poll starts, and when the screen is destroyed.
     */
    public void stopPolling() {
        // The field is not cleared afterwards, and disposing an already disposed subscription
        // again has no effect.
        if (disposable != null) {
            disposable.dispose();
        }
    }


    @Override
    public int getBusBitmap() {
        // Returns the same drawable BusChang uses for its markers.
        return R.mipmap.czx_bus;
    }

    @Override
    public void openMistakeView(Map<String, Object> busData) {
        Object line_name = busData.get("lineName");
        Object line_direction = busData.get("direction");
        Object line_Go_Direction = busData.get("lineType");
        Object line_id = busData.get("lineId");
        // Map values are joined as strings, so lineId 12 and direction 1 give SEGMENT_ID=121, and
        // an absent key becomes the text "null".
        StringBuilder appUri = new StringBuilder();
        appUri.append("bus-app/correction.html?");
        appUri.append("SEGMENT_ID=" + line_id + line_direction);
        appUri.append("&SEGMENT_NAME=" + line_name + line_Go_Direction);
        appUri.append("&needLogin=" + 1);
        appUri.append("&_tv=" + true);
        appUri.append("&_knbw=" + true);
        XbRoute.getInstance().build("xbapp://open/" + appUri).navigation();
    }

}
