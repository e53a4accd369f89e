/*
 * Watches a bus line for a user who is waiting at a stop and shows one boarding tip when a bus
 * reaches that stop, or reaches a set number of stops before it. requestNowBusMoving reads the
 * route from TipsData, fetches the station list once to find the stop's index, and starts a
 * 10-second poll on the main thread. Each poll checks every bus on the line, not one car, against
 * the stop or the station RouteNum stops before it. A tip, or removal of the route from TipsData,
 * ends the poll; LineTips does the removal and the disposal.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.example.czxbus.bean.StationListBean;
import com.google.gson.Gson;
import com.torvivo.busapp.utils.TipsData;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.QuerybusBean;
import com.torvivo.commom.http.network.bean.SameIdBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * An instance holds the state of one watched route: the station-list response fills beans, lineKey
 * and lineName, and every poll reads them.
 */
public class TsxLineTipsNet {

    TipsStrategy tipsStrategy = new TipsStrategy();
    /**
     * Handle of the 10-second poll, assigned in the station-list handler and disposed by LineTips
     * or on cancellation.
     */
    Disposable disposable;
    List<StationListBean> beans = new ArrayList<>();
    Context mContext;
    String api = "";
    /**
     * Index in beans of the station whose direction id equals the route's station id. It stays -1
     * if none matches, and the last match wins if several do.
     */
    int lineKey = -1;
    int isArrive = 0;
    private String token = null;
    String routeFlag;
    TipsData.Route route;

    /**
     * The route must already be in TipsData under routeFlag, since its id and type build the
     * station-list request.
     */
    public void requestNowBusMoving(Context mContext, String routeFlag) {
        this.mContext = mContext;
        this.routeFlag = routeFlag;
        // The route is cached once, so later polls read its id, type and RouteNum from this object
        // but check cancellation against the live map.
        route = TipsData.getRoute().get(routeFlag);

        token = mContext.getString(com.torvivo.busapp.R.string.setting_bus_token);
        api = NetWorkConstant.getNetApi(mContext);
        Map<Object, Object> map = new HashMap<>();
        map.put("SUB_ROUTEID", route.getRouteId());
        map.put("CITY_CODE", "330700");
        map.put("BUS_DIRECTION", route.getRouteType());
        RequestBody body = RequestUtil.getRequestBody(mContext, map, token);
        NetworkClient.getInstance()
                .create(NetworkService.class, api)
                .getQueryBus(body, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String data = "";
                        try {
                            data = responseBody.string();
                        } catch (Exception e) {
                            // An unreadable body drops the route entry, and no polling starts.
                            TipsData.removeRoute(routeFlag);
                            return;
                        }

                        QuerybusBean bean = new Gson().fromJson(data, QuerybusBean.class);
                        // Uses the same naming rule as the per-car tips: 路 is appended unless the
                        // name already contains 路 or 支线.
                        if (bean.getBODY().getBUS_NAME().contains("路") || bean.getBODY().getBUS_NAME().contains("支线")) {
                            lineName = bean.getBODY().getBUS_NAME();
                        } else {
                            lineName = bean.getBODY().getBUS_NAME() + "路";
                        }
                        for (int i = 0; i < bean.getBODY().getBUS_STATIONS().size(); i++) {
                            StationListBean stationListBean = new StationListBean();
                            stationListBean.setDirection_Id(bean.getBODY().getBUS_STATIONS().get(i).getDUALSERIAL_ID() + "");
                            stationListBean.setDistance(bean.getBODY().getBUS_STATIONS().get(i).getDISTANCE());
                            stationListBean.setStation_Name(bean.getBODY().getBUS_STATIONS().get(i).getSTATION_NAME() + "");
                            stationListBean.setStation_lineId(bean.getBODY().getBUS_STATIONS().get(i).getSTATION_ID() + "");
                            stationListBean.setLine_Name(bean.getBODY().getBUS_NAME() + "");
                            stationListBean.setSort(i);
                            // Locates the user's stop by direction id; the resulting lineKey is
                            // the index that every poll uses.
                            if(route.getRouteStationId().equals(bean.getBODY().getBUS_STATIONS().get(i).getDUALSERIAL_ID() + "")){
                                lineKey = i;
                            }
                            beans.add(stationListBean);
                        }

                        // Ticks are delivered on the main thread, where this handler already runs,
                        // so disposable is assigned before the first poll reads it.
                        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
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

                    @Override
                    public void onError(Throwable e) {
                        // A failed station-list request drops the route entry, and no polling
                        // starts.
                        TipsData.removeRoute(routeFlag);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs one poll. Unlike the per-car tips, SAME_ID comes from the route, and any bus whose ID
     * matches the watched station triggers the tip.
     */
    private void requestOneBusMoving() {
        // Removing the route from TipsData from anywhere cancels watching here at the next tick.
        if (TipsData.getRoute().get(routeFlag) == null) {
            disposable.dispose();
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        map.put("SUBROUTE_ID", route.getRouteId());
        map.put("TYPE", route.getRouteType());
        // SAME_ID is the route's line station id, not a value taken from the station list.
        map.put("SAME_ID", route.getRouteLineStationId());
        RequestBody body = RequestUtil.getRequestBody(mContext, map, token);
        NetworkClient.getInstance()
                .create(NetworkService.class, api)
                .getSameId3(body,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String s = "";
                        try {
                            s = responseBody.string();
                            // A route without an id ends watching silently, because LineTips shows
                            // nothing for a null lineName.
                            if (route.getRouteId()== null) {
                                LineTips(null, null, 0);
                                return;
                            }
                            SameIdBean bean = new Gson().fromJson(s, SameIdBean.class);
                            // RouteNum 0 only reports at the stop itself (ISARRLFT 1) or a bus one
                            // stop earlier with ISARRLFT 2; the first stop has no stop before it.
                            if(route.getRouteNum() == 0){
                                // Buses are checked in response order, and the first one that
                                // matches a case gives the tip.
                                for (int i = 0; i < bean.getBODY().getBUS_NOWAPIS().size(); i++) {
                                    // beans.get(lineKey) throws while lineKey is -1. The catch
                                    // below drops that tick, and polling continues.
                                    if(beans.get(lineKey).getDirection_Id().equals((bean.getBODY().getBUS_NOWAPIS().get(i).getID())+"")
                                            && bean.getBODY().getBUS_NOWAPIS().get(i).getISARRLFT() == 1){
                                        LineTips(lineName,"已经到达「"+route.getRouteName()+"」请做好准备上车",1);
                                        return;
                                    }
                                    if(lineKey > 0 && beans.get(lineKey-1).getDirection_Id().equals((bean.getBODY().getBUS_NOWAPIS().get(i).getID())+"")
                                            && bean.getBODY().getBUS_NOWAPIS().get(i).getISARRLFT() == 2){
                                        LineTips(lineName,"即将到达「"+route.getRouteName()+"」请做好准备上车",1);
                                        return;
                                    }
                                }
                            }else if(route.getRouteNum() > 0){
                                // RouteNum > 0 watches only the single station RouteNum stops
                                // before the user's stop: with lineKey 7 and RouteNum 3 it
                                // compares against beans[4], and only ISARRLFT 1 there gives the
                                // tip. A negative lineKey - RouteNum makes get throw, so that tick
                                // is dropped. A negative RouteNum matches neither branch, so no
                                // tip is ever shown.
                                for (int i = 0; i < bean.getBODY().getBUS_NOWAPIS().size(); i++) {
                                    if(beans.get(lineKey-route.getRouteNum()).getDirection_Id().equals((bean.getBODY().getBUS_NOWAPIS().get(i).getID())+"")){
                                        if(bean.getBODY().getBUS_NOWAPIS().get(i).getISARRLFT() == 1){
                                            String tip = "";
                                            tip ="还有"+route.getRouteNum()+"站到达「";
                                            // Type 1 marks these boarding tips.
                                            LineTips(lineName,tip+route.getRouteName()+"」请做好准备上车",1);
                                            return;
                                        }
                                    }
                                }
                            }

                        } catch (Exception ignored) {

                        }
                    }

                    // A failed poll request is ignored, and the next tick retries.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Ends watching after at most one notification. Unless lineName is null, TipsStrategy is
     * called with a fourth argument of false when isBackground holds and true otherwise. In every
     * case the route is then removed from TipsData and the poll disposed.
     */
    private void LineTips(String lineName, String txt, int type) {

        if (lineName != null) {
            if (isBackground(mContext)) {
                tipsStrategy.strategy(mContext, lineName, txt, false, true, true, type);
            } else {
                tipsStrategy.strategy(mContext, lineName, txt, true, true, true, type);
            }
        }
        TipsData.removeRoute(routeFlag);
        disposable.dispose();
    }

    int i = 0;

    /**
     * Display name of the line; it starts empty and is set from the station-list response.
     */
    String lineName = "";

    /**
     * True when this app's process importance is neither FOREGROUND nor VISIBLE, or when the
     * keyguard restricts input. Returns false when no running process has the package name.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                boolean isBackground = appProcess.importance !=
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance !=
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                // A locked screen counts as background even while the app is in the foreground.
                boolean isLockedState = km.inKeyguardRestrictedInputMode();
                return isBackground || isLockedState;
            }
        }
        return false;
    }

}
