/*
 * Polls a bus-position service every ten seconds for one watched route and fires a one-time
 * reminder when a bus reaches the trigger stop. requestNowBusMoving starts the timer; each tick,
 * requestOneBusMoving looks the route up in TipsData by routeFlag, queries the service and scans
 * the returned buses. The first match calls LineTips, which hands the text to TipsStrategy,
 * removes the route from TipsData and stops the timer. Removing the route from TipsData elsewhere
 * also stops polling on the next tick. The timer, route and flag live in fields, so one instance
 * follows one route.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.example.czxbus.bean.Buses;
import com.example.czxbus.network.BusMapService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class LineTipsNet {
    TipsStrategy tipsStrategy = new TipsStrategy();
    String api;
    Context mContext;
    /**
     * Arrival flag of the bus being examined, compared against 1 below; it is overwritten for each
     * bus in each response.
     */
    int isArrive = 0;
    int stationIndex = 0;
    /**
     * Handle to the polling timer; disposing it ends all further ticks.
     */
    Disposable disposable;
    TipsData.Route route;
    String routeFlag;

    public void requestNowBusMoving(Context context, String routeFlag) {
        this.mContext = context;
        api = context.getString(com.torvivo.busapp.R.string.setting_bus_map_api);
        this.routeFlag = routeFlag;
        // Delivering ticks on the main thread also means that, when this is called from the main
        // thread, disposable is assigned before the first tick (delay 0) runs and may need to
        // dispose it.
        disposable = Observable.interval( //无限循环定时轮询，直到取消（0代表首次延迟，10代表每10秒刷新一次）
                0, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestOneBusMoving();
                    }
                });
    }

    private void requestOneBusMoving() {
        // A route removed from TipsData, or never stored, stops the polling.
        if (TipsData.getRoute().get(routeFlag) == null) {
            disposable.dispose();
            return;
        }
        route = TipsData.getRoute().get(routeFlag);

        Map<String, Object> params = new HashMap<>();
        params.put("Line_Id", route.getRouteId());
        params.put("Line_Type", route.getRouteType());
        // The service is created on every tick with the address read from resources above.
        BusMapService service =
                NetworkClient.getInstance().create(BusMapService.class, api);
        service.getCZXNowBusStation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // A route without an id ends the watch silently: LineTips with a null name
                        // shows nothing but still removes the route and stops the timer.
                        if (route.getRouteId() == null) {
                            LineTips(null, null, 0);
                            return;
                        }
                        try {
                            // string() reads the whole body; IO or JSON errors are only printed,
                            // and the timer keeps polling.
                            String str = value.string();
                            Buses buss = new Gson().fromJson(str, Buses.class);
                            // An empty body or a missing bus list skips this tick and leaves the
                            // watch running.
                            if (buss == null || buss.getValue() == null) {
                                return;
                            }
                            for (int i = 0; i < buss.getValue().size(); i++) {
                                // A missing or failing arrival value counts as not arrived.
                                try {
                                    isArrive = buss.getValue().get(i).getIsArrive();
                                } catch (Exception e) {
                                    isArrive = 0;
                                }
                                String routeName = "";
                                // The route suffix is appended unless the id already contains it
                                // or the branch-line marker, so "12" becomes "12路" while "12路"
                                // stays as is.
                                if (!route.getRouteId().contains("路") && !route.getRouteId().contains("支线")) {
                                    routeName = route.getRouteId() + "路";
                                } else {
                                    routeName = route.getRouteId();
                                }
                                // routeNum 0 means remind at the chosen stop itself: a bus that
                                // has arrived with current sort equal to routeNo gives the arrived
                                // text, and a bus not yet arrived one stop short, e.g. sort 6 with
                                // routeNo 7, gives the arriving-soon text.
                                if (route.getRouteNum() == 0) {
                                    if (isArrive == 1) {
                                        if (buss.getValue().get(i).getCurrent_Station_Sort() == route.getRouteNo()) {
                                            LineTips(routeName, "已经到达「" + route.getRouteName() + "」请做好准备上车", 1);
                                            return;
                                        }
                                    } else {
                                        if (route.getRouteNo() - buss.getValue().get(i).getCurrent_Station_Sort() == 1) {
                                            LineTips(routeName, "即将到达「" + route.getRouteName() + "」请做好准备上车", 1);
                                            return;
                                        }
                                    }
                                } else {
                                    // Otherwise the reminder comes routeNum stops early: with
                                    // routeNo 10 and routeNum 3, a bus that has arrived at sort 7
                                    // gives the three-stops-away text. Each match returns, so a
                                    // response yields at most one reminder.
                                    if (buss.getValue().get(i).getCurrent_Station_Sort() == route.getRouteNo() - route.getRouteNum() && isArrive == 1) {
                                        String qian = "还有" + route.getRouteNum() + "站到达「";
                                        LineTips(routeName, qian + route.getRouteName() + "」请做好准备上车", 1);
                                        return;
                                    }
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Request failures are ignored; the timer keeps running and retries on the
                    // next tick.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * With the app in the background or the screen locked, only the notification and vibration are
     * used; in the foreground a dialog is added. notifyId becomes the notification id in PushTips.
     */
    private void LineTips(String LineStationName, String content, int notifyId) {
        if (LineStationName != null) {
            if (isBackground(mContext)) {
                tipsStrategy.strategy(mContext, LineStationName, content, false, true, true, notifyId);
            } else {
                tipsStrategy.strategy(mContext, LineStationName, content, true, true, true, notifyId);
            }
        }
        // These run even when nothing was shown, so every call ends the watch.
        TipsData.removeRoute(routeFlag);
        disposable.dispose();
    }


    /**
     * Returns at the first process whose name equals the package name: true when it is neither
     * foreground nor visible, or when the keyguard restricts input. It returns false when the app
     * is visible and unlocked, or when no such process is listed.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                boolean isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
                if (isBackground || isLockedState) {
                    return true;
                } else {
                    return false;
                }

            }
        }
        return false;
    }

}
