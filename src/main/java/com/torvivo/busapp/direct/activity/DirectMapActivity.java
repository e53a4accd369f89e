/*
 * Shows one bus line's stations on a map. onCreate reads the line id and direction from the Intent
 * extras, builds the map view and requests the station list. The success callback hands the list
 * to showStations, which writes the station count and, when a map exists, adds a marker per
 * station, a line through them in list order, and fits the camera to them. A null mapView marks
 * that the map could not be created; every map call and lifecycle forward checks it first.
 */
package com.torvivo.busapp.direct.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.MapStationBean;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路地图：extras lineId、lineType（方向），站点由 route/mapStationName 取得
 */
public class DirectMapActivity extends BaseDirectActivity {
    private MapView mapView;
    private AMap aMap;
    private TextView stationNum;
    private int lineId, lineType;
    /**
     * Raw DirectNet used only from getNet, which sends the request and then sets the callback that
     * receives the parsed MapStationBean.
     */
    DirectNet mapNet = new DirectNet<MapStationBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_map);
        BlackBar(true);
        lineId = getIntent().getExtras().getInt("lineId");
        lineType = getIntent().getExtras().getInt("lineType");
        findViewById(R.id.returnIv).setOnClickListener(v -> finish());
        stationNum = findViewById(R.id.stationNum);
        try {
            mapView = new MapView(this);
            // The MapView must get onCreate with the saved state before getMap is asked for, and
            // it is added to mapContainer only after both calls succeed.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            ((FrameLayout) findViewById(R.id.mapContainer)).addView(mapView);
        } catch (Throwable e) {
            //地图原生库无法加载时仍显示站点数
            mapView = null;
        }
        getNet();
    }

    private void getNet() {
        Map<Object, Object> map = new HashMap<>();
        map.put("ROUTE_ID", lineId);
        map.put("DIRECTION", lineType);
        mapNet.requestHandleTrackData(this, MapStationBean.class, "custom-line-api/route/mapStationName", map);
        mapNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object response) {
                MapStationBean bean = (MapStationBean) response;
                // Only a body whose RSPCD equals the shown code counts as success; any other code
                // shows RSPMSG as a toast, while a null response or a failure callback changes
                // nothing on screen.
                if (bean != null && "000000".equals(bean.getRSPCD())) {
                    showStations(bean.getBODY().getLIST());
                } else if (bean != null) {
                    Toast.makeText(DirectMapActivity.this, bean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(Object response) {
            }
        });
    }

    private void showStations(List<MapStationBean.BODYBean.LISTBean> list) {
        if (list == null) {
            return;
        }
        // The count is written before the map check, so it shows even without a map; three
        // stations give "3站".
        stationNum.setText(list.size() + "站");
        if (mapView == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MapStationBean.BODYBean.LISTBean station : list) {
            // Coordinates arrive as strings and are parsed as latitude then longitude; each point
            // feeds the marker, the polyline and the bounds.
            LatLng point = new LatLng(Double.parseDouble(station.getADDRESS_LAT()), Double.parseDouble(station.getADDRESS_LNG()));
            points.add(point);
            bounds.include(point);
            aMap.addMarker(new MarkerOptions().position(point).title(station.getADDRESS()));
        }
        aMap.addPolyline(new PolylineOptions().addAll(points).width(12f).color(0xFF027AFF));
        // With no stations there are no bounds to fit, so the camera stays put; otherwise the view
        // fits all points with 80 pixels of padding.
        if (!points.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80));
        }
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
        // The map is torn down before the Activity's own teardown runs.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
