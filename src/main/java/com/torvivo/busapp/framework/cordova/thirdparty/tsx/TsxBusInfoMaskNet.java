/*
 * Fetches the stations of one bus line and direction, then the live vehicles on that line, finds
 * the vehicle whose plate equals busID, and shows a BusReminder popup listing the stations still
 * ahead of it. requestHandleTrackData chains two Retrofit/RxJava requests. The first response
 * fills beans and builds observable2 from the first station's ID, and flatMap then subscribes to
 * observable2. The second response is matched against beans to set busInfo's current station
 * index, and the stations after that index go into newLine for the popup. Closing the popup calls
 * the listener given to setDialogListener.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.tsx;

import android.content.Context;
import android.graphics.Color;

import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.StationListBean;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torvivo.busapp.framework.cordova.thirdparty.bus.BusBuilder;
import com.torvivo.busapp.framework.cordova.thirdparty.bus.BusReminder;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.utils.PixelConversion;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.QuerybusBean;
import com.torvivo.commom.http.network.bean.SameIdBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TsxBusInfoMaskNet {
    BusReminder rangePicker;//弹窗控件
    /**
     * Receives close() when the popup is closed; it must be set before that happens.
     */
    private TipsCallback listener;
    Context mContext;
    String api = "";//根据地区选择api网址
    //接口返回值 线路站点列表集合
    List<StationListBean> beans = new ArrayList<>();
    /**
     * Filled from beans starting just after busInfo's current station index.
     */
    List<StationListBean> newLine = new ArrayList<>();//车移动后的线路站点列表集合
    String busID = null;//车牌code
    BusInfo busInfo = new BusInfo();//传递数据给弹窗的车辆数据
    /**
     * Station list request, built and subscribed inside requestHandleTrackData.
     */
    Observable<ResponseBody> observable1;
    /**
     * Assigned in the first request's doOnNext and returned by flatMap, so it exists by the time
     * flatMap runs for the same item.
     */
    Observable<ResponseBody> observable2;
    String LineName = null;
    /**
     * Congestion level copied from the matched vehicle and passed unchanged to the popup builder.
     */
    private int busyType = 0;
    private int abnormalCar = 0;//判断车是否正常
    private boolean isBusy = false;//判断车是否拥挤
    /**
     * Read from a string resource and sent both inside the request body and as a separate argument
     * to each request.
     */
    private String token = null;

    public TsxBusInfoMaskNet() {
    }

    /**
     * 点击监听事件
     */
    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }

    /**
     * Line_Type must be a decimal integer string, because Integer.valueOf parses it for every
     * station; otherwise the chain ends in the empty error consumer and no popup is shown.
     */
    public void requestHandleTrackData(Context context, String Line_Id, String Line_Type, String busID) {
        this.mContext = context;
        token = context.getString(com.torvivo.busapp.R.string.setting_bus_token);
        api = NetWorkConstant.getNetApi(context);
        this.busID = busID;
        //创建retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(api)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        final NetworkService request = retrofit.create(NetworkService.class);

        // Body of the first request: route id, a fixed CITY_CODE value and the direction.
        Map<Object, Object> dualSerialMap = new HashMap<>();
        dualSerialMap.put("SUB_ROUTEID", Line_Id);
        dualSerialMap.put("CITY_CODE", "330700");
        dualSerialMap.put("BUS_DIRECTION", Line_Type);//上下行
        // Body of the second request; it is final because doOnNext captures it and adds SAME_ID to
        // it before building observable2.
        final Map<Object, Object> map = new HashMap<>();
        map.put("SUBROUTE_ID", Line_Id);
        map.put("TYPE", Line_Type);//上下行
        observable1 = request.getQueryBus(RequestUtil.getRequestBody(context, dualSerialMap, token), token);
        // The network call runs on the io scheduler, and the station list is parsed on the main
        // thread.
        observable1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        String result = "";
                        try {
                            result = responseBody.string();
                        } catch (Exception e) {

                        }
                        // The parsed bean is used directly, so a response without BODY or
                        // BUS_STATIONS throws here, and that error goes to the empty error
                        // consumer.
                        QuerybusBean querybusBean = new Gson().fromJson(result, QuerybusBean.class);
                        // Stations are kept in response order, and sort is set to j, so a
                        // station's index in beans equals its sort. Direction_Id holds
                        // DUALSERIAL_ID as a string, and this is the value the second response is
                        // matched against.
                        for (int j = 0; j < querybusBean.getBODY().getBUS_STATIONS().size(); j++) {
                            StationListBean stationListBean = new StationListBean();//存放该线路全部站点
                            stationListBean.setDirection_Id("" + querybusBean.getBODY().getBUS_STATIONS().get(j).getDUALSERIAL_ID());
                            stationListBean.setDistance(querybusBean.getBODY().getBUS_STATIONS().get(j).getDISTANCE());
                            stationListBean.setStation_Name("" + querybusBean.getBODY().getBUS_STATIONS().get(j).getSTATION_NAME());
                            stationListBean.setStation_Id(querybusBean.getBODY().getBUS_STATIONS().get(j).getSTATION_ID());
                            stationListBean.setStation_lineId("" + querybusBean.getBODY().getBUS_STATIONS().get(j).getSTATION_ID());
                            stationListBean.setLine_Id(Line_Id);
                            stationListBean.setLine_Type(Integer.valueOf(Line_Type));
                            stationListBean.setLine_Name("" + querybusBean.getBODY().getBUS_NAME());
                            stationListBean.setSort(j);
                            beans.add(stationListBean);
                        }
                        // The first station's STATION_ID becomes SAME_ID, so the station list must
                        // not be empty.
                        map.put("SAME_ID", querybusBean.getBODY().getBUS_STATIONS().get(0).getSTATION_ID());
                        observable2 = request.getSameId3(RequestUtil.getRequestBody(context, map, token), token);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody responseBody) throws Exception {
                        // The first response body is ignored here, because its content was already
                        // consumed in doOnNext.
                        return observable2;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            System.out.println("得到的参数是：" + result);
                            SameIdBean sameIdBean = new Gson().fromJson(result, SameIdBean.class);

                            //按车牌匹配车辆，再用车辆所在站点ID确定线路中的站点
                            for (int k = 0; k < sameIdBean.getBODY().getBUS_NOWAPIS().size(); k++) {
                                //匹配车辆
                                if (busID.equals(sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getBUSCARD())) {
                                    // For the vehicle whose plate matches, this finds the station
                                    // whose Direction_Id equals the vehicle's ID as text. For
                                    // example, vehicle ID 12 matches the bean with Direction_Id
                                    // "12"; if that bean is at index 3, Current_Station_Sort
                                    // becomes 3.
                                    for (int l = 0; l < beans.size(); l++) {
                                        //当前站点id和线路站点表中一致 可以确定当前所在站点
                                        if (("" + sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getID()).equals(beans.get(l).getDirection_Id())) {
                                            busInfo.setId("" + sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getID());
                                            busInfo.setBusNo("" + sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getBUSCARD());//设置车牌号
                                            busInfo.setIsArrive(sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getID());//设置已到站或即将到站
                                            busInfo.setStepGps("" + sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getID());
                                            // Each optional field has its own try, so a failure
                                            // while reading one of them does not skip the others
                                            // or the station index.
                                            try {
                                                busInfo.setBusId(sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getCAR_ID());
                                            } catch (Exception e) {

                                            }
                                            try {
                                                busInfo.setVehicleState(sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getVEHICLE_STATE());
                                                abnormalCar = busInfo.getVehicleState();
                                            } catch (Exception e) {

                                            }
                                            // isBusy becomes true only if both the read and the
                                            // set of congestion succeed; otherwise it stays false
                                            // and busyType stays at its previous value.
                                            try {
                                                busInfo.setCarriageCongstion(sameIdBean.getBODY().getBUS_NOWAPIS().get(k).getCARRIAGE_CONGESTION());
                                                busyType = busInfo.getCarriageCongstion();
                                                isBusy = true;
                                            } catch (Exception e) {
                                            }

                                            busInfo.setCurrent_Station_Sort(l);
                                            // The break leaves only the station loop. The plate
                                            // loop goes on, so if several entries carry the same
                                            // plate, the last one that matches sets busInfo.
                                            break;
                                        }
                                    }
                                }
                            }

                            // For example, with 10 stations and the current index at 3, newLine
                            // gets indexes 4 to 9, which is 6 stations.
                            for (int i = busInfo.getCurrent_Station_Sort() + 1; i < beans.size(); i++) {
                                newLine.add(beans.get(i));
                            }
                            if (beans.size() > 0) {
                                LineName = beans.get(0).getLine_Name();
                                // The suffix is added unless the name already contains it or the
                                // branch-line marker.
                                if (!(LineName.contains("路") || LineName.contains("支线"))) {
                                    LineName = LineName + "路";
                                }
                            }
                            // The popup shows newLine as its item list, titled with LineName, and
                            // carries the vehicle's state through isBusy, busyType, AbnormalCar
                            // and busInfo.
                            BusBuilder city = new BusBuilder<>(mContext)
                                    .textSize(16).titleTextColor("#000000").backgroundPop(0)
                                    .titleBackgroundColor("#FFFFFF").province("").city("").cancelTextColor("#333333").confirTextColor("#3795FF")
                                    .carStateColor("#00FF00").title(LineName).team(newLine).isBusy(isBusy).busyType(busyType).AbnormalCar(abnormalCar)
                                    .businfo(busInfo).textColor(Color.parseColor("#000000")).siteCyclic(false).siteNumCyclic(false).visibleItemsCount(5)
                                    .itemPadding(PixelConversion.dip2px(mContext, 10)).build();
                            rangePicker = new BusReminder(city);
                            rangePicker.show();
                            rangePicker.setOnCityItemClickListener(new TipsCallback() {
                                @Override
                                public void close() {
                                    // Forwards the close to the listener set through
                                    // setDialogListener.
                                    listener.close();
                                }
                            });
                        } catch (IOException e) {
                            // Thrown only by reading the second response body; the popup is then
                            // not shown.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from either request or from parsing the first response end here
                    // without any output or popup.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

}
