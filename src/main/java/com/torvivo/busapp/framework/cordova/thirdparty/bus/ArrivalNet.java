/*
 * Fetches a line's track points from the bus map service, keeps the entry for the requested
 * station, and opens an ArrivalReminder picker that offers it. requestHandleTrackData stores the
 * context, reads the service base URL from a string resource and sends only Line_Id and Line_Type.
 * The response is read on the main thread, and Gson maps it into a ChangListBean. A close from the
 * picker is passed on to the listener given to setDialogListener, so that listener must be set
 * before a reminder can close.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.content.Context;
import android.graphics.Color;

import com.example.czxbus.bean.ChangListBean;
import com.example.czxbus.bean.StationListBean;
import com.example.czxbus.network.BusMapService;
import com.google.gson.Gson;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.utils.PixelConversion;
import com.torvivo.commom.http.network.NetworkClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ArrivalNet {

    /**
     * Base URL for BusMapService. It is read from resources again on every request and passed to
     * NetworkClient.create.
     */
    String api;
    Context mContext;
    private TipsCallback listener;// 自定义接口 用于回调关闭事件
    /**
     * Stations handed to the picker. Because this list lives on the instance, stations matched by
     * earlier calls on the same object stay in it and are shown again.
     */
    List<StationListBean> beans = new ArrayList<>();

    /**
     * The reminder's close callback calls listener.close() directly, so this must be called before
     * the first reminder is dismissed.
     */
    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }

    // 调到站提醒接口
    public void requestHandleTrackData(final Context mContext, String LineId, String LineType, String StationId, String LineDirection) {
        this.mContext = mContext;
        api = mContext.getString(com.torvivo.busapp.R.string.setting_bus_map_api);
        Map<String, Object> map = new HashMap<>();
        map.put("Line_Id", LineId);
        map.put("Line_Type", LineType);
        // The request runs on the io scheduler and is observed on the main thread, because onNext
        // builds and shows a PopupWindow.
        NetworkClient.getInstance().create(BusMapService.class, api).getCZXTrackPoint(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        String json = null;
                        try {
                            // If reading the body fails, json stays null and is still passed to
                            // Gson below; a null result from Gson ends onNext without a reminder.
                            json = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Gson returns null for null or empty input, and that case ends here
                        // without showing anything.
                        ChangListBean bean = new Gson().fromJson(json, ChangListBean.class);
                        if (bean == null) {
                            return;
                        }
                        // Only one bean is filled. The loop copies the first entry whose
                        // Station_Id matches and then breaks, so each call adds at most one
                        // station.
                        StationListBean stationBean = new StationListBean();
                        // When the value list is empty, nothing below runs and no picker appears.
                        if (bean.getValue().size() > 0) {
                            for (int i = 0; i < bean.getValue().size(); i++) {
                                // Matching uses String.equals against the caller's StationId. For
                                // example, with StationId "12" and entries with ids "10", "12" and
                                // "12", index 1 is copied and the loop stops.
                                if (!bean.getValue().get(i).getStation_Id().equals(StationId)) {
                                    continue;
                                }
                                // The "" + prefix turns each value into a String. A null value
                                // becomes the text "null" instead of staying null.
                                stationBean.setLine_Id("" + bean.getValue().get(i).getLine_Id());
                                stationBean.setLine_Name("" + bean.getValue().get(i).getLine_Name());
                                stationBean.setLine_Type(bean.getValue().get(i).getLine_Type());
                                stationBean.setDirection_Id("" + bean.getValue().get(i).getDirection_Id());
                                stationBean.setStation_Id("" + bean.getValue().get(i).getStation_Id());
                                stationBean.setStation_Code("" + bean.getValue().get(i).getStation_Code());
                                stationBean.setStation_Name("" + bean.getValue().get(i).getStation_Name());
                                stationBean.setSort(bean.getValue().get(i).getSort());
                                stationBean.setDistance(bean.getValue().get(i).getDistance());
                                beans.add(stationBean);
                                break;
                            }
                            // The picker is built once any values arrived, even when no entry
                            // matched. In that case beans holds only what earlier calls added.
                            // Item padding is 10dp converted to pixels for this device.
                            final BusBuilder builder = new BusBuilder(mContext)
                                    .textSize(16)
                                    .titleTextColor("#000000")
                                    .backgroundPop(0)
                                    .titleBackgroundColor("#FFFFFF")
                                    .province("")
                                    .city("")
                                    .cancelTextColor("#333333")
                                    .confirTextColor("#3795FF")
                                    .title("")
                                    .team(beans)
                                    .textColor(Color.parseColor("#000000"))
                                    .siteCyclic(false)
                                    .siteNumCyclic(false)
                                    .visibleItemsCount(5)
                                    .itemPadding(PixelConversion.dip2px(mContext, 10.0F)).build();

                            ArrivalReminder arrivalReminder = new ArrivalReminder(builder);
                            arrivalReminder.show();
                            // The picker calls this on every dismissal, so any close reaches the
                            // outer listener.
                            arrivalReminder.setOnCityItemClickListener(new TipsCallback() {

                                @Override
                                public void close() {
                                    listener.close();
                                }


                            });
                        }
                    }

                    // A failed request is dropped: no picker opens and the listener is never
                    // called.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }
}
