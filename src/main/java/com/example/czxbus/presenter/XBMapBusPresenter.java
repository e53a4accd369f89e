/*
 * Fetches live bus positions, a line's track and stations, and its fare from the bus network
 * service, and hands the results to the view this presenter was built from. Each request builds a
 * parameter map, wraps it with RequestUtil together with the token, runs the call on an IO thread
 * and delivers results on the main thread. The track request stores the line details in fields and
 * then starts the fare request, whose callbacks report those fields plus the fare to the view in
 * one call. The segment id kept from the track is reused when the correction page is opened.
 */
package com.example.czxbus.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.example.czxbus.R;
import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.Station;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.NowBusResp;
import com.torvivo.commom.http.network.bean.TodayPriceResp;
import com.torvivo.commom.http.network.bean.TrackPointResp;
import com.torvivo.router.route.XbRoute;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class XBMapBusPresenter implements MapBusContract.Presenter {

    /**
     * The same object as context, cast in the constructor; every result callback reports to it.
     */
    private MapBusContract.View mView;
    Context context;

    /**
     * Base address for NetworkService, loaded from NetWorkConstant at construction and replaced by
     * setApiToken.
     */
    private String api = null;
    /**
     * Sent both inside each request body and as a separate argument on every call.
     */
    private String token = null;

    /**
     * Line details from the last track response; setPrice's callbacks read them, so they always
     * reflect the most recently loaded track.
     */
    private String title;
    private String startSat;
    private String endSat;
    private String startTime;
    private String endTime;
    /**
     * Fare from the last price reply with code 000000; never cleared, so a failed or non-matching
     * reply leaves the previous value, or null before any fare arrives.
     */
    private String money;
    /**
     * Segment id of the last loaded track, put into the correction page query by openMistakeView;
     * 0 until a track loads.
     */
    int SEGMENT_ID;

    public XBMapBusPresenter(Context context) {
        // Throws ClassCastException if the Context does not also implement MapBusContract.View.
        this.mView = (MapBusContract.View)context;
        this.context = context;
        api = NetWorkConstant.getNetApi(context);
        token = "TOKEN_PLACEHOLDER";
    }

    @Override
    public void requestNowBusMoving(Bundle args) {
        Map<Object,Object> map = new HashMap<>();
        map.put("SUB_ROUTEID", args.getInt("lineId"));
        // A constant city code, not taken from args.
        map.put("CITY_CODE", "330700");
        map.put("DIRECTION", args.getInt("lineDirection"));

        RequestBody body = RequestUtil.getRequestBody(context,map,token);
        Log.i("00000","00000requestNowBusMoving requestBody: "+body.toString());

        // Runs the call on an IO thread and delivers the callbacks on the main thread, where the
        // view can be updated.
        NetworkClient.getInstance().create(NetworkService.class,api)
                .getNowBusStation(body,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NowBusResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NowBusResp nowBusResp) {
                        List<NowBusResp.Bus.BusBean> body = nowBusResp.getBODY().getBuses();
                        List<BusInfo> buses = new ArrayList<>();
                        // One BusInfo per returned bus, in the server's order, so the list handed
                        // to the view has the same length.
                        for (int i=0;i<body.size();i++){
                            BusInfo bus = new BusInfo();
                            bus.setBusId(body.get(i).getCar_id());
                            bus.setBusNo(body.get(i).getBuscard());
                            Log.i("00000","00000buses.get(i) : "+body.get(i).toString());
                            // The id is turned into a String by concatenation.
                            bus.setId(body.get(i).getId()+"");
                            bus.setDirection(body.get(i).getDirection());
                            bus.setIsArrive(body.get(i).getIsarrlft());
                            // LatLng takes latitude first, then longitude.
                            bus.setLatLng(new LatLng(Double.valueOf(body.get(i).getLatitude()),Double.valueOf(body.get(i).getLongitude())));
                            buses.add(bus);
                        }
                        mView.getBusInfo(buses);
                    }

                    // Failures end this request without any call to the view.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestHandleTrackData(Bundle args) {
        Map<Object,Object> map = new HashMap<>();
        map.put("SUB_ROUTEID", args.getInt("lineId"));
        // This request names the direction BUS_DIRECTION, unlike DIRECTION in requestNowBusMoving.
        map.put("BUS_DIRECTION", args.getInt("lineDirection"));
        // Null when the key is absent; then no station can match below.
        String selectStation = args.getString("selectStation");

        RequestBody body = RequestUtil.getRequestBody(context,map,token);

        NetworkClient.getInstance().create(NetworkService.class,api)
                .getTrackPoint(body,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrackPointResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TrackPointResp trackPointResp) {
                        // A reply whose message is not succeed, or that has no line, is reported
                        // as having no reverse line, and the map is left untouched.
                        if(!trackPointResp.getRSPMSG().equals("succeed")||trackPointResp.getLine() == null){
                            mView.requestError("无反向线路信息");
                            return;
                        }

                        mView.refreshMap();//刷新地图，清除上一条路线
                        title = trackPointResp.getLine().getBusName();
                        // Adds the route suffix unless the name already has one, e.g. 12 becomes
                        // 12路 while K1支线 stays as it is.
                        if(!title.contains("路") && !title.contains("支线")){
                            title += "路";
                        }
                        startSat = trackPointResp.getLine().getBusStartStation();
                        endSat = trackPointResp.getLine().getBusEndStation();
                        startTime = trackPointResp.getLine().getBusStartTime();
                        endTime = trackPointResp.getLine().getBusEndTime();
                        // These fields must be set before the fare request that follows, because
                        // its callbacks read them back when they report to the view.
                        SEGMENT_ID = trackPointResp.getLine().getSegmentId();
                        //计算票价
                        setPrice(args.getInt("lineId"),args.getInt("lineDirection"));

                        // The point list is walked twice: once for the full polyline, once to pick
                        // out the stations.
                        int count = trackPointResp.getLine().getPoints().size();
                        List<LatLng> list = new ArrayList<>();
                        for(int i=0;i<count;i++){
                            TrackPointResp.LineBean.PointBean PointBean = trackPointResp.getLine().getPoints().get(i);
                            LatLng latLngs = new LatLng(Double.valueOf(PointBean.getLatitude()),Double.valueOf(PointBean.getLongitude()));
                            list.add(latLngs);
                        }
                        //画轨迹线
                        mView.drawTrack(list);

                        List<Station> list_station = new ArrayList<>();
                        for(int i=0;i<count;i++){
                            TrackPointResp.LineBean.PointBean PointBean = trackPointResp.getLine().getPoints().get(i);
                            int pointType = PointBean.getPointType();
                            // Only points of type 0 become stations; every point, station or not,
                            // is part of the drawn track.
                            if(pointType==0){
                                Station station = new Station();
                                station.setLatLngs(new LatLng(Double.valueOf(PointBean.getLatitude()),Double.valueOf(PointBean.getLongitude())));
                                station.setName(PointBean.getStationName());
                                station.setId(PointBean.getSattionId());
                                station.setSort(PointBean.getSngSerialId());
                                // Null unified ids are skipped before equals; the matching station
                                // reaches the view before the full station list is drawn.
                                if(PointBean.getUnifiedId() != null && PointBean.getUnifiedId().equals(selectStation)){
                                    mView.getInitStation(station);
                                }
                                // Every station starts unselected, including one just sent as the
                                // initial station, since the view holds that same object.
                                station.setSelect(false);
                                list_station.add(station);
                            }
                        }
                        //画站点
                        mView.drawStationPoint(list_station);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("00000","00000requestHandleTrackData error", e);
                        mView.requestError("获取线路信息失败");
                        mView.completeTrackData();
                    }

                    @Override
                    public void onComplete() {
                        // Called only on success; an error calls completeTrackData from onError
                        // instead.
                        mView.completeTrackData();

                    }
                });
    }

    /**
     * Fetches the fare for the same route and direction, then reports it together with the line
     * fields stored by the track callback.
     */
    private void setPrice(int SUB_ROUTEID,int BUS_DIRECTION){
        Map<Object,Object> map = new HashMap<>();
        map.put("SUB_ROUTEID", SUB_ROUTEID);
        map.put("BUS_DIRECTION", BUS_DIRECTION);

        RequestBody body = RequestUtil.getRequestBody(context,map,token);

        NetworkClient.getInstance().create(NetworkService.class,api)
                .getTodayPrice(body,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TodayPriceResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TodayPriceResp todayPriceResp) {
                        // Only the assignment is guarded; getViewData runs for any reply, e.g.
                        // RSPCD 000001 reports the previous money, or null on the first load.
                        if(todayPriceResp.getRSPCD().equals("000000"))
                        money = todayPriceResp.getBODY().getPRICE();
                        mView.getViewData(title,startSat,endSat,startTime,endTime,money);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view still gets the line details, with money as last
                        // stored.
                        mView.getViewData(title,startSat,endSat,startTime,endTime,money);
                    }

                    @Override
                    public void onComplete() {
                        // Signals completion once the fare reply ends; the track request signals
                        // it separately from its own callbacks.
                        mView.completeTrackData();
                    }
                });
    }


    @Override
    public int getBusBitmap() {
        // Drawable resource used for bus markers on the map.
        return R.mipmap.map_bus_ic;
    }

    @Override
    public void openMistakeView(Map<String, Object> map) {
        // Builds the correction page path with the stored segment id, e.g. SEGMENT_ID 15 gives
        // bus-app/correction.html?SEGMENT_ID=15&_tv=true&_knbw=true.
        String route = "bus-app/correction.html?SEGMENT_ID="+SEGMENT_ID+"&_tv=true&_knbw=true";
        XbRoute.getInstance().build("xbapp://open/" + route).navigation();
    }

    public void setApiToken(String api, String token){
        // Appends a slash, e.g. a base of host:8080 becomes host:8080/; only requests made after
        // this call use the new base and token.
        this.api = api+"/";
        this.token = token;
    }
}
