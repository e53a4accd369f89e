/*
 * Fetches a line's station list and its live bus positions, then opens a BusReminder picker for
 * one bus, starting from the station where that bus currently is. requestHandleTrackData builds a
 * Retrofit service against the map API address from string resources. It chains two requests that
 * share the same line and direction parameters: the station response is parsed into beans, and the
 * bus request is subscribed only after that response arrives. The bus response selects the
 * matching bus into busInfo, copies the remaining stations into newLine and passes both through a
 * BusBuilder. Closing the picker forwards to the TipsCallback from setDialogListener.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.content.Context;
import android.graphics.Color;

import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.Buses;
import com.example.czxbus.bean.ChangListBean;
import com.example.czxbus.bean.StationListBean;
import com.example.czxbus.network.BusMapService;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.utils.PixelConversion;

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

public class BusInfoMaskNet {
    Context mContext;
    // 网络请求地址
    String api;

    BusReminder rangePicker;
    Observable<ResponseBody> observable1;
    Observable<ResponseBody> observable2;
    /**
     * Raw station entries from the first response. The bus handler indexes into this list, so it
     * must be filled before the second request completes, which the flatMap order ensures.
     */
    List<ChangListBean.ValueBean> beans;
    /**
     * Stations from the bus's current position onward; each successful response appends to this
     * list and nothing clears it.
     */
    List<StationListBean> newLine = new ArrayList<>();

    String busID = null;
    /**
     * Filled field by field from the matching bus; if no bus in the response carries BusId, it
     * keeps the values of a newly created BusInfo.
     */
    BusInfo busInfo = new BusInfo();

    String LineName = null;

    private TipsCallback listener;
    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }
    // 先请求线路站点, 再请求当前车辆位置, 然后弹出到站提醒
    public void requestHandleTrackData(Context context, String LineId, String Direction, String BusId){
        mContext = context;
        api = context.getString(com.torvivo.busapp.R.string.setting_bus_map_api);
        busID = BusId;
        // The Gson converter and RxJava2 adapter let the service methods return Observables of raw
        // response bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(api)//设置网络请求的Url地址
                .addConverterFactory(GsonConverterFactory.create())//设置数据解析器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        BusMapService service = retrofit.create(BusMapService.class);
        // The same parameter map feeds both requests, so both describe one line in one direction.
        Map<String, Object> map = new HashMap<>();
        map.put("Line_Id", LineId);
        map.put("Line_Type", Direction);
        observable1 = service.getCZXTrackPoint(map);
        observable2 = service.getCZXNowBusStation(map);
        // The station request runs on an io thread and is parsed on the main thread; the chain
        // then moves back to io so the bus request starts off the main thread.
        observable1
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        String AllBody = null;
                        try {
                            AllBody = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ChangListBean changListBean = new Gson().fromJson(AllBody, ChangListBean.class);
                        beans = changListBean.getValue();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody responseBody) throws Exception {
                        return observable2;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                       try {
                            String AllBody = responseBody.string();
                            Buses buses = new Gson().fromJson(AllBody, Buses.class);
                            // Linear search for the requested bus; the first match is taken and
                            // the loop stops.
                            for (int i =0;i<buses.getValue().size();i++) {
                            //路线车辆集合
                               if(BusId.equals(buses.getValue().get(i).getBusId())) {
                                   busInfo.setId(buses.getValue().get(i).getBusId());
                                   busInfo.setBusNo(buses.getValue().get(i).getBusNo());
                                   busInfo.setIsArrive(buses.getValue().get(i).getIsArrive());
                                   busInfo.setStepGps(buses.getValue().get(i).getStepGps());
                                   busInfo.setCurrent_Station_Sort(buses.getValue().get(i).getCurrent_Station_Sort());
                                   break;
                               }
                            }
                           // Current_Station_Sort is used as an index into beans, so earlier
                           // stations are skipped: with sort 3 and 10 stations, entries 3 to 9
                           // give seven list items.
                           for(int i=busInfo.getCurrent_Station_Sort();i<beans.size();i++){
                               StationListBean bean = new StationListBean();
                               bean.setLine_Id(""+beans.get(i).getLine_Id());
                               bean.setLine_Name(""+beans.get(i).getLine_Name());
                               bean.setLine_Type(beans.get(i).getLine_Type());
                               bean.setDirection_Id(""+beans.get(i).getDirection_Id());
                               bean.setStation_Id(""+beans.get(i).getStation_Id());
                               bean.setStation_Code(""+beans.get(i).getStation_Code());
                               bean.setStation_Name(""+beans.get(i).getStation_Name());
                               bean.setSort(beans.get(i).getSort());
                               bean.setDistance(beans.get(i).getDistance());
                               newLine.add(bean);
                           }
                           // The title is the first station's line name, with 路 appended unless it
                           // already contains 路 or 支线, so '12' becomes '12路'.
                           if(beans.size() > 0){
                               LineName = beans.get(0).getLine_Name();
                               if((!LineName.contains("路")) && (!LineName.contains("支线"))){
                                   LineName = LineName+"路";
                               }
                           }
                           // Province and city are blanked and both wheels stop at their ends;
                           // itemPadding converts 10 dp to pixels for this device.
                           BusBuilder builder = new BusBuilder(mContext).textSize(16).
                                    titleTextColor("#000000")
                                    .backgroundPop(0x00000000)
                                    .titleBackgroundColor("#FFFFFF")
                                    .province("").city("")
                                    .cancelTextColor("#333333")
                                    .confirTextColor("#3795FF")
                                    .carStateColor("#00FF00")
                                    .title(LineName)
                                    .team(newLine)
                                    .businfo(busInfo)
                                    .textColor(Color.parseColor("#000000"))
                                    .siteCyclic(false)
                                    .siteNumCyclic(false)
                                    .visibleItemsCount(5)
                                    .itemPadding(PixelConversion.dip2px(mContext, 10))
                                    .build();
                            // Shown from the main thread, which the observeOn above guarantees for
                            // this consumer.
                            rangePicker = new BusReminder(builder);
                            rangePicker.show();
                            rangePicker.setOnCityItemClickListener(new TipsCallback() {
                                @Override
                                public void close() {
                                    listener.close();
                                }
                            });
                           } catch (IOException e) {
                            // Only I/O errors from reading the body are caught here; RxJava passes
                            // any other exception from this consumer to the error consumer below.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from either request or from the handlers end the chain quietly: no
                    // picker is shown and the listener is not called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

}
