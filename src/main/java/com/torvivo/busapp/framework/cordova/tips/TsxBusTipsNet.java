/*
 * Tracks one bus that the user is riding and shows a single tip as it nears, reaches or passes the
 * user's stop. requestNowBusMoving reads the car from TipsData and fetches the line's station list
 * once. It then starts a 10-second poll that calls requestOneBusMoving on the main thread. Each
 * poll finds the tracked car by its card id, turns its reported position into an index in beans,
 * and compares that index with lineKey. The first tip goes through Tips, which removes the car
 * from TipsData and disposes the poll. Removing the car anywhere else also stops polling at the
 * next tick.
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
 * An instance holds the state of one tracked car: the station-list response fills beans, lineKey,
 * lineName and SAME_ID, and every poll reads them.
 */
public class TsxBusTipsNet {

    TipsStrategy tipsStrategy = new TipsStrategy();
    /**
     * Handle of the 10-second poll. It is assigned in the station-list handler and disposed when
     * the car entry leaves TipsData or after a tip.
     */
    Disposable disposable;
    /**
     * Stations of the line in response order. An index here is the stop position that lineKey and
     * the car's route count are compared against.
     */
    List<StationListBean> beans = new ArrayList<>();
    Context mContext;
    String carId = "";
    String api = "";
    /**
     * Index in beans of the user's stop, copied from the car's site id once the station list
     * arrives; it is -1 until then.
     */
    int lineKey = -1;
    int isArrive = 0;
    private String token = null;
    String routeFlag;
    TipsData.Car car;

    /**
     * The car must already be in TipsData under carId, since its line id and line type build the
     * station-list request.
     */
    public void requestNowBusMoving(Context mContext, String carId) {
        this.mContext = mContext;
        // routeFlag and carId hold the same key. routeFlag is used to check whether tracking was
        // cancelled, and carId is used to match the bus and to remove the entry.
        this.routeFlag = carId;
        car = TipsData.getCar().get(carId);
        this.carId = carId;
        token = mContext.getString(com.torvivo.busapp.R.string.setting_bus_token);
        api = NetWorkConstant.getNetApi(mContext);

        Map<Object, Object> map = new HashMap<>();
        map.put("SUB_ROUTEID", car.getCarLineId());
        map.put("CITY_CODE", "330700");
        map.put("BUS_DIRECTION", car.getCarLineType());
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
                            TipsData.removeCar(carId);
                            return;
                        }

                        // An unreadable body removes the car entry and returns, so the 10-second
                        // polling is never started.
                        QuerybusBean bean = new Gson().fromJson(data, QuerybusBean.class);
                        // Builds the name shown in tips: the bus name is kept if it already
                        // contains 路 or 支线, otherwise 路 is appended, so 12 becomes 12路.
                        if (bean.getBODY().getBUS_NAME().contains("路") || bean.getBODY().getBUS_NAME().contains("支线")) {
                            lineName = bean.getBODY().getBUS_NAME();
                        } else {
                            lineName = bean.getBODY().getBUS_NAME() + "路";
                        }

                        // The first station's direction id is sent as SAME_ID with every poll
                        // request.
                        SAME_ID = bean.getBODY().getBUS_STATIONS().get(0).getDUALSERIAL_ID()+"";
                        for (int i = 0; i < bean.getBODY().getBUS_STATIONS().size(); i++) {
                            StationListBean station = new StationListBean();
                            station.setDirection_Id(bean.getBODY().getBUS_STATIONS().get(i).getDUALSERIAL_ID() + "");
                            station.setDistance(bean.getBODY().getBUS_STATIONS().get(i).getDISTANCE());
                            station.setStation_Name(bean.getBODY().getBUS_STATIONS().get(i).getSTATION_NAME() + "");
                            station.setStation_lineId(bean.getBODY().getBUS_STATIONS().get(i).getSTATION_ID() + "");
                            station.setLine_Name(bean.getBODY().getBUS_NAME() + "");
                            // sort is the station's index, so it always equals the station's
                            // position in beans.
                            station.setSort(i);
                            beans.add(station);
                        }
                        // The car's site id is used directly as an index into beans, so it must
                        // count stations in the same order as this response.
                        lineKey = car.getCarSiteId();
                        // Polls at once and then every 10 seconds. This onNext already runs on the
                        // main thread, and ticks are delivered there too, so the first tick runs
                        // only after disposable is assigned; requestOneBusMoving and Tips rely on
                        // that.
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
                        // A failed station-list request drops the car entry, and no polling
                        // starts.
                        TipsData.removeCar(carId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs one poll: it asks for live bus positions on the line and turns the tracked car's
     * position into at most one tip. A tick that matches no case, or throws, leaves polling
     * running, and the next tick tries again.
     */
    private void requestOneBusMoving() {
        // Removing the car from TipsData from anywhere cancels tracking here at the next tick.
        if (TipsData.getCar().get(routeFlag) == null) {
            disposable.dispose();
            return;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("SUBROUTE_ID", car.getCarLineId());
        map.put("TYPE", car.getCarLineType());
        map.put("SAME_ID", SAME_ID);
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
                            // A car without an id ends tracking without a tip, because Tips skips
                            // TipsStrategy when lineName is null.
                            if (car.getCarId() == null) {
                                Tips(null, null, 0);
                                return;
                            }
                            SameIdBean bean = new Gson().fromJson(s, SameIdBean.class);
                            // Only the entry whose BUSCARD equals the tracked car id is used;
                            // other buses on the line are ignored.
                            for (int i = 0; i < bean.getBODY().getBUS_NOWAPIS().size(); i++) {
                                if (carId.equals(bean.getBODY().getBUS_NOWAPIS().get(i).getBUSCARD())) {
                                    // Vehicle state and congestion are each set in their own try,
                                    // so a failure on one blocks neither the other nor the
                                    // position check. Both are written to the live TipsData entry,
                                    // not to the cached car.
                                    try {
                                        TipsData.getCar().get(carId).setVehicleState(bean.getBODY().getBUS_NOWAPIS().get(i).getVEHICLE_STATE());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        TipsData.getCar().get(carId).setCarriageCongstion(bean.getBODY().getBUS_NOWAPIS().get(i).getCARRIAGE_CONGESTION());
                                    } catch (Exception e) {

                                    }
                                    for (int j = 0; j < beans.size(); j++) {
                                        // Matches the bus's reported ID to a station by direction
                                        // id, which gives its index j along the line.
                                        if ((bean.getBODY().getBUS_NOWAPIS().get(i).getID() + "").equals(beans.get(j).getDirection_Id())) {
                                            // ISARRLFT 1 is checked against a window of stops
                                            // before the user's stop. Any other value reports only
                                            // the stop just before it or any point past it.
                                            if (bean.getBODY().getBUS_NOWAPIS().get(i).getISARRLFT() == 1) {
                                                // Worked window: with lineKey 8 and a route count of
                                                // 3, j of 5, 6 or 7 gives 3, 2 or 1 stops left. A j
                                                // of 4 or less shows nothing yet.
                                                if (j >= lineKey - car.getCarRouteNum() && j < lineKey) {
                                                    String tip = "";
                                                    int tipkey = lineKey - j;
                                                    tip = "还有" + tipkey + "站到达「";
                                                    Tips(lineName, tip + car.getCarSiteName() + "」请拿好随身物品准备下车！", 0);
                                                    return;
                                                } else if (lineKey == j) {
                                                    Tips(lineName, "已经到达「" + car.getCarSiteName() + "」请拿好随身物品准备下车！", 0);
                                                    return;
                                                } else if (j > lineKey) {
                                                    // Type 2 marks the passed-stop tip; the approach and
                                                    // arrival tips use type 0.
                                                    Tips(lineName, "已过「" + car.getCarSiteName() + "」！", 2);
                                                    return;
                                                }
                                            } else {
                                                // For other ISARRLFT values, j = lineKey - 1 gives
                                                // the about-to-arrive tip, and j of lineKey or more
                                                // counts as passed.
                                                if (lineKey - j == 1) {
                                                    Tips(lineName, "即将到达「" + car.getCarSiteName() + "」请拿好随身物品准备下车！", 0);
                                                    return;
                                                } else if (j > lineKey - 1) {
                                                    Tips(lineName, "已过「" + car.getCarSiteName() + "」！", 2);
                                                    return;
                                                }
                                            }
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
     * Ends tracking after at most one notification. With a null lineName nothing is shown;
     * otherwise TipsStrategy gets a fourth argument of false when isBackground holds and true
     * otherwise. In every case the car is then removed from TipsData and the poll disposed.
     */
    private void Tips(String lineName, String txt, int type) {
        if (lineName != null) {
            if (isBackground(mContext)) {
                tipsStrategy.strategy(mContext, lineName, txt, false, true, true, type);
            } else {
                tipsStrategy.strategy(mContext, lineName, txt, true, true, true, type);
            }
        }
        TipsData.removeCar(carId);
        disposable.dispose();
    }

    /**
     * Direction id of the line's first station, set from the station list and sent with each poll.
     */
    String SAME_ID = "";
    int i = 0;
    /**
     * Display name of the line; it stays null until the station list arrives.
     */
    String lineName = null;

    /**
     * True when this app's process importance is neither FOREGROUND nor VISIBLE, or when the
     * device is in keyguard-restricted input mode. Returns false if no running process has the
     * package name.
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
