/*
 * Polls every 10 seconds for the live vehicles on a watched car's line. It compares the car's
 * current station index with the rider's target station stored in TipsData, and raises one alert
 * through TipsStrategy. Each tick reads the car entry by carId and stops polling once that entry
 * is gone. Tips removes the entry and disposes the shared interval in every case. It runs when the
 * car has no plate, when the plate is not found in the response, or when an alert condition holds.
 * Otherwise the next tick polls again.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.example.czxbus.bean.Buses;
import com.example.czxbus.network.BusMapService;
import com.google.gson.Gson;
import com.torvivo.busapp.utils.TipsData;
import com.torvivo.commom.http.network.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * description：监控车辆到达
 */
public class BusTipsNet {
    /**
     * Refreshed from TipsData on every tick, before the request is built.
     */
    private TipsData.Car car;
    TipsStrategy tipsStrategy = new TipsStrategy();//提醒方式策略
    /**
     * The interval subscription. It is disposed either when the car entry has disappeared or by
     * Tips.
     */
    Disposable disposable;
    Context mContext;
    String api;
    String carId;
    /**
     * Arrival flag of the matched vehicle; 1 means it is reported at a station. It falls back to 0
     * when reading it throws.
     */
    int isArrive = 0;//车辆是否到站
    int i = 0;
    public void requestNowBusMoving(Context context, String carId) {
        mContext = context;
        api = context.getString(com.torvivo.busapp.R.string.setting_bus_map_api);
        this.carId = carId;
        // The first tick fires at once, then every 10 seconds, and each tick is delivered on the
        // main thread.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//所在的UI线程回调
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        requestOneBusMoving();
                    }
                });
    }

    private void requestOneBusMoving() {
        //如果当前车辆被移除则停止订阅
        if (TipsData.getCar().get(carId) == null) {
            disposable.dispose();
            return;
        } else {
            car = TipsData.getCar().get(carId);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Line_Id", car.getCarLineId());
        map.put("Line_Type", car.getCarLineType());
        // The result is handled on the main thread, because Tips may show an alert.
        NetworkClient.getInstance().create(BusMapService.class, api)
                .getCZXNowBusStation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // With no plate to match, Tips ends the watch without an alert.
                        if (car.getCarId() == null) {//如果当前车没有车牌号
                            //车正常 无音 无图 无语音
                            Tips(null, null, 0);
                        } else {
                            try {
                                String result = responseBody.string();
                                Buses buses = new Gson().fromJson(result, Buses.class);
                                //循环比较监控的车牌
                                for (int i = 0; i < buses.getValue().size(); i++) {
                                    if (buses.getValue().get(i).getBusId().equals(car.getCarId())) {//车牌相同
                                        //获取车辆是否到站
                                        try {
                                            isArrive = buses.getValue().get(i).getIsArrive();
                                        } catch (Exception e) {
                                            isArrive = 0;
                                        }
                                        //xx路(保证路在后面)
                                        String lineName;
                                        if (car.getCarLineName().contains("路") || car.getCarLineName().contains("支线")) {
                                            lineName = car.getCarLineName();
                                        } else {
                                            lineName = car.getCarLineName() + "路";
                                        }
                                        // Worked example for an arrived vehicle: with carSiteId 8,
                                        // carRouteNum 3 and current 6, the index lies in [5, 8),
                                        // so num = (8 - 1 + 1) - 6 = 2 stops. A current of 8 means
                                        // the vehicle has arrived, and anything above 8 means it
                                        // has passed (status 2). Below 5, no tip is given and
                                        // polling continues.
                                        if (isArrive == 1) {
                                            if (buses.getValue().get(i).getCurrent_Station_Sort() >= (car.getCarSiteId() - car.getCarRouteNum())
                                                    && buses.getValue().get(i).getCurrent_Station_Sort() < car.getCarSiteId()) {
                                                //提示
                                                int num = (car.getCarSiteId() - 1 + isArrive) - buses.getValue().get(i).getCurrent_Station_Sort();
                                                String stationNum = "还有" + num + "站到达「";
                                                Tips(lineName, stationNum + car.getCarSiteName() + "」请拿好随身物品准备下车！", 0);

                                            } else if (buses.getValue().get(i).getCurrent_Station_Sort() == car.getCarSiteId()) {
                                                //提示
                                                Tips(lineName, "已经到达「" + car.getCarSiteName() + "」请拿好随身物品准备下车！", 0);

                                            } else if (buses.getValue().get(i).getCurrent_Station_Sort() > car.getCarSiteId()) {
                                                //超站
                                                Tips(lineName, "已过「" + car.getCarSiteName() + "」！", 2);

                                            }
                                        } else {
                                            // For a vehicle not at a station: with carSiteId 8, a
                                            // current of 7 gives the "about to arrive" tip, and 8
                                            // or more means it has passed. A lower index keeps
                                            // polling.
                                            if ((car.getCarSiteId() - buses.getValue().get(i).getCurrent_Station_Sort()) == 1) {
                                                Tips(lineName, "即将到达「" + car.getCarSiteName() + "」请拿好随身物品准备下车！", 0);

                                            } else if (buses.getValue().get(i).getCurrent_Station_Sort() > (car.getCarSiteId() - 1)) {
                                                //超站
                                                Tips(lineName, "已过「" + car.getCarSiteName() + "」！", 2);

                                            }
                                        }
                                        break;
                                    } else {
                                        // No entry matched the plate, so the watch ends without an
                                        // alert. An empty list never reaches this branch, and
                                        // polling then continues.
                                        if (i == buses.getValue().size() - 1) {
                                            //车正常 无音 无图 无语音
                                            Tips(null, null, 0);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Request errors are ignored, and the next tick retries.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //是否发出提示、解除订阅、移除车辆实体
    private void Tips(String lineName, String tip, int busStatus) {
        // A null lineName means no alert. The car is still removed and polling stops.
        if (lineName != null) {
            // The two calls differ only in the first boolean flag, which is false in the
            // background and true in the foreground.
            if (isBackground(mContext)) {//后台
                tipsStrategy.strategy(mContext, lineName, tip, false, true, true, busStatus);
            } else { //前台
                tipsStrategy.strategy(mContext, lineName, tip, true, true, true, busStatus);
            }
        }
        TipsData.removeCar(carId);
        disposable.dispose();
    }

    /**
     * 判断应用是否在后台
     */
    public static boolean isBackground(Context context) {
        boolean isBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo tempInfo : runningProcesses) {
            if (TextUtils.equals(tempInfo.processName, context.getPackageName())) {
                isBackground = tempInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        tempInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ? true : false;

                // 锁屏时视为后台
                if (km.inKeyguardRestrictedInputMode()) {
                    isBackground = true;
                }
                break;
            }
        }
        return isBackground;
    }
}
