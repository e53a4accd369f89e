/*
 * Looks up one station of a bus line and direction from a network API and offers it in an
 * arrival-reminder picker. requestHandleTrackData sends the route, a fixed city code and the
 * direction with a token, and RxJava delivers the response on the main thread. There, the station
 * whose DUALSERIAL_ID matches stationId becomes a StationListBean in the shared beans list. An
 * ArrivalReminder picker is then built over that list and shown. Every outcome, including errors,
 * no match and closing the picker, ends in a call to close() on the TipsCallback, so
 * setDialogListener must be called first.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.tsx;

import android.content.Context;
import android.graphics.Color;

import com.example.czxbus.bean.StationListBean;
import com.google.gson.Gson;
import com.torvivo.busapp.framework.cordova.thirdparty.bus.ArrivalReminder;
import com.torvivo.busapp.framework.cordova.thirdparty.bus.BusBuilder;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.utils.PixelConversion;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.QuerybusBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class TsxArrivalNet {
    /**
     * Every path of requestHandleTrackData calls close() on this callback, so it must be set
     * before a request starts.
     */
    private TipsCallback listener;
    Context mContext ;
    private String api = null;
    /**
     * The list is kept across calls on the same instance. Each matching request adds one bean, so
     * the picker lists every station found so far.
     */
    List<StationListBean> beans = new ArrayList<StationListBean>();
    private String token = null;

    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }


    /**
     * Line_Type must be an integer in text form, because a match converts it with Integer.valueOf;
     * stationId is compared as text with each station's DUALSERIAL_ID.
     */
    public void requestHandleTrackData(Context mContext, final String Line_Id, final String Line_Type, final String stationId, String stationName) {

        this.mContext = mContext;
        // The token comes from the settings and is sent both inside the body and as a separate argument.
        token = mContext.getString(com.torvivo.busapp.R.string.setting_bus_token);
        // Base address of the request, taken from NetWorkConstant for this context.
        api = NetWorkConstant.getNetApi(mContext);
        // Request keys: SUB_ROUTEID holds the line, BUS_DIRECTION holds the direction, and
        // CITY_CODE is always the same value.
        Map<Object, Object> map = new HashMap();
        map.put("SUB_ROUTEID", Line_Id);
        map.put("CITY_CODE", "330700");
        map.put("BUS_DIRECTION", Line_Type);
        RequestBody requestBody = RequestUtil.getRequestBody(mContext, map, token);
        // The call runs on the io scheduler and its callbacks run on the Android main thread, so
        // onNext can show dialogs directly.
        NetworkClient.getInstance().create(NetworkService.class, api)
                .getQueryBus(requestBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        // If reading the body fails, the dialog is closed and nothing else is done.
                        String json = "";
                        try {
                            json = t.string();
                        } catch (Exception e) {
                            listener.close();
                            return;
                        }
                        // A single bean is created and added at most once, because the loop breaks
                        // on the first match.
                        QuerybusBean bean = new Gson().fromJson(json, QuerybusBean.class);
                        StationListBean bean1 = new StationListBean();
                        // Each DUALSERIAL_ID is turned into a String before comparing: an ID of 12
                        // becomes "12" and matches the stationId "12".
                        for (int i = 0; i < bean.getBODY().getBUS_STATIONS().size(); i++) {
                            String s = "" + bean.getBODY().getBUS_STATIONS().get(i).getDUALSERIAL_ID();
                            if (stationId.equals(s)) {//同一线路，同一站点，不同方向站点id不同

                                bean1.setDirection_Id("" + bean.getBODY().getBUS_STATIONS().get(i).getDUALSERIAL_ID());
                                bean1.setDistance(bean.getBODY().getBUS_STATIONS().get(i).getDISTANCE());
                                bean1.setStation_Name("" + bean.getBODY().getBUS_STATIONS().get(i).getSTATION_NAME());
                                bean1.setStation_Id(stationId);
                                bean1.setStation_lineId("" +  bean.getBODY().getBUS_STATIONS().get(i).getSTATION_ID());//将站点大类途中的当前站点是第几站存入
                                bean1.setLine_Id(Line_Id);
                                // A Line_Type that is not numeric, such as "up", throws
                                // NumberFormatException here.
                                bean1.setLine_Type(Integer.valueOf(Line_Type));
                                bean1.setLine_Name("" + bean.getBODY().getBUS_NAME());
                                // Sort is the station's position in the response list: a match at
                                // index 3 stores 3.
                                bean1.setSort(i);
                                beans.add(bean1);
                                // The tips dialog closes before the picker opens.
                                listener.close();
                                break;
                            } else {
                                // No match on the last station closes the tips dialog and returns
                                // without showing the picker; an empty station list also skips the
                                // loop and still shows the picker.
                                if (i == bean.getBODY().getBUS_STATIONS().size() - 1) {
                                    listener.close();
                                    return;
                                }
                            }
                        }

                        // Reached after a match, or when the station list is empty; the picker
                        // shows every bean collected so far.
                        BusBuilder builder = new BusBuilder(mContext)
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
                                .visibleItemsCount(5)//The number of items to display.
                                .itemPadding(PixelConversion.dip2px(mContext, 10))//The padding between items when displaying
                                .build();
                        ArrivalReminder stationReminder = new ArrivalReminder(builder);
                        stationReminder.show();
                        // When the picker is closed, the close is passed on to the outer callback.
                        stationReminder.setOnCityItemClickListener(new TipsCallback() {
                            @Override
                            public void close() {
                                listener.close();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error inside the stream closes the tips dialog and
                        // shows no picker.
                        listener.close();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

}
