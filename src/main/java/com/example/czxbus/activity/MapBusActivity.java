/*
 * Shows one bus line: its text details, a track polyline, station markers and moving bus markers.
 * onCreate builds an optional map, picks a presenter from the intent extras, stores it in
 * MapBusProvider and asks it for track data, and the presenter then calls back into the View
 * methods here. Bus updates arrive through getBusInfo, which reconciles markers by bus id through
 * the CarFeatures helper. Every map call checks for a null map, so the text details still work
 * when the map cannot load.
 */
package com.example.czxbus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.example.czxbus.R;
import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.Station;
import com.example.czxbus.busfactory.BusChang;
import com.example.czxbus.busfactory.BusFactory;
import com.example.czxbus.busfactory.BusUtils;
import com.example.czxbus.busfactory.CarFeatures;
import com.example.czxbus.presenter.MapBusContract;
import com.example.czxbus.presenter.MapBusPresenter;
import com.example.czxbus.presenter.MapBusProvider;
import com.example.czxbus.presenter.XBMapBusPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公交线路图：线路信息、轨迹、站点与实时车辆。路由带 api/token 时用 XBMapBusPresenter，否则用 MapBusPresenter。
 */
public class MapBusActivity extends Activity implements MapBusContract.View {
    MapBusContract.Presenter presenter;
    private Bundle bundle;
    private MapView mapView;
    private AMap aMap;
    private TextView tvLineName;
    private TextView tvStations;
    private TextView tvTime;
    private TextView tvTicket;
    List<Station> stations = new ArrayList<>();
    List<BusInfo> buses = new ArrayList<>();
    Station initStation;
    /**
     * Live bus markers keyed by BusInfo id. The map is cleared together with the map overlays so
     * that no stale marker gets moved.
     */
    private final ArrayMap<String, SmoothMoveMarker> busMarkers = new ArrayMap<>();
    /**
     * Adds, moves and removes the markers held in busMarkers.
     */
    private final CarFeatures<LatLng, SmoothMoveMarker, BusInfo, AMap> busFeatures = BusFactory.create(BusChang.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    //XBMapBusPresenter 每次只取一次车辆位置，由页面每 5 秒请求；MapBusPresenter 在站点返回后自行轮询
    private final Runnable pollBuses = new Runnable() {
        @Override
        public void run() {
            // The next run is posted right after the request call, so the cycle repeats every 5000
            // ms until onDestroy removes it.
            presenter.requestNowBusMoving(bundle);
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_bus);
        tvLineName = findViewById(R.id.tv_line_name);
        tvStations = findViewById(R.id.tv_line_stations);
        tvTime = findViewById(R.id.tv_line_time);
        tvTicket = findViewById(R.id.tv_line_ticket);
        try {
            //AMap 的原生地图库（随 3dmap 包提供）；加载不了时仍显示线路数据
            System.loadLibrary("AMapSDK_MAP_v8_0_0");
            mapView = new MapView(this);
            // The MapView must get the activity's lifecycle calls, here and in onResume, onPause
            // and onDestroy.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            ((FrameLayout) findViewById(R.id.map_container)).addView(mapView);
        } catch (Throwable e) {
            // Catching Throwable also catches the link error from a missing native library. With
            // both fields null, the map calls below are skipped.
            mapView = null;
            aMap = null;
        }
        // Never null afterwards, so missing extras read as null strings and 0 ints.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String api = bundle.getString("api");
        if (!TextUtils.isEmpty(api)) {
            XBMapBusPresenter xbPresenter = new XBMapBusPresenter(this);
            xbPresenter.setApiToken(api, bundle.getString("token"));
            presenter = xbPresenter;
            // The first poll runs as soon as the main looper is free, then every 5 seconds after
            // that.
            handler.post(pollBuses);
        } else {
            presenter = new MapBusPresenter(this);
        }
        // Kept in a static field. onDestroy clears it only if it still points to this page's
        // presenter, so a newer page's presenter survives.
        MapBusProvider.presenter = presenter;
        ((ImageView) findViewById(R.id.iv_bus)).setImageResource(presenter.getBusBitmap());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_mistake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("lineName", tvLineName.getText());
                map.put("direction", bundle.getInt("lineDirection"));
                // A direction of 0, which also covers a missing extra, is reported as 上行, and any
                // other value as 下行.
                map.put("lineType", bundle.getInt("lineDirection") == 0 ? "上行" : "下行");
                map.put("lineId", bundle.getInt("lineId"));
                presenter.openMistakeView(map);
            }
        });
        presenter.requestHandleTrackData(bundle);
    }

    /**
     * Removes every overlay and forgets the bus markers, so the next getBusInfo adds fresh markers
     * instead of moving removed ones.
     */
    @Override
    public void refreshMap() {
        if (aMap != null) {
            aMap.clear();
        }
        busMarkers.clear();
    }

    @Override
    public void getViewData(String Line_Name, String Start_Sataion, String End_Station, String Start_Time, String End_Time, String Tikit) {
        tvLineName.setText(Line_Name);
        tvStations.setText(Start_Sataion + " → " + End_Station);
        tvTime.setText(getString(R.string.bus_map_time, Start_Time, End_Time));
        tvTicket.setText(getString(R.string.bus_map_ticket, Tikit));
    }

    @Override
    public void completeTrackData() {
    }

    @Override
    public void drawTrack(List<LatLng> latlngList) {
        // An empty track draws nothing.
        if (aMap != null && !latlngList.isEmpty()) {
            aMap.addPolyline(new PolylineOptions().addAll(latlngList).width(12f).color(0xFF2E7D32));
        }
    }

    @Override
    public void drawStationPoint(List<Station> stations) {
        // The list is stored even without a map, and so is the bus list in getBusInfo.
        this.stations = stations;
        if (aMap != null) {
            for (Station station : stations) {
                aMap.addMarker(new MarkerOptions().position(station.getLatLngs()).title(station.getName()));
            }
        }
    }

    @Override
    public void getInitStation(Station unifiedStation) {
        initStation = unifiedStation;
        if (aMap != null) {
            // Jumps to the initial station at zoom level 15 without animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(unifiedStation.getLatLngs(), 15f));
        }
    }

    @Override
    public void getBusInfo(List<BusInfo> info) {
        buses = info;
        if (aMap == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (BusInfo bus : info) {
            ids.add(bus.getId());
            // A bus with no step trail gets a one-point path at its current position. Otherwise
            // the trail string is parsed into points.
            List<LatLng> path = TextUtils.isEmpty(bus.getStepGps())
                    ? new ArrayList<>(Collections.singletonList(bus.getLatLng())) : BusUtils.TrackPoint(bus.getStepGps());
            // A known id moves its existing marker along the path, and a new id gets a marker
            // added.
            if (busMarkers.containsKey(bus.getId())) {
                busFeatures.run(busMarkers, path, bus);
            } else {
                busFeatures.add(path, aMap, busMarkers, bus);
            }
        }
        // Iterates over a copy because remove may change busMarkers. Example: markers for A and B
        // plus an update with B and C moves B, adds C and removes A.
        for (String id : new ArrayList<>(busMarkers.keySet())) {
            if (!ids.contains(id)) {
                // remove gets a placeholder BusInfo that carries only the id.
                BusInfo gone = new BusInfo();
                gone.setId(id);
                busFeatures.remove(busMarkers, gone);
            }
        }
    }

    @Override
    public void requestError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Polling stops first so that no request starts while the page is torn down.
        handler.removeCallbacks(pollBuses);
        // MapBusPresenter runs its own polling, which has to be stopped separately.
        if (presenter instanceof MapBusPresenter) {
            ((MapBusPresenter) presenter).stopPolling();
        }
        if (MapBusProvider.presenter == presenter) {
            MapBusProvider.presenter = null;
        }
        if (mapView != null) {
            // Map teardown happens before super.onDestroy.
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
