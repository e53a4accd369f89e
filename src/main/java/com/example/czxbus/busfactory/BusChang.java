/*
 * Animates one bus marker per bus id on an AMap map and keeps the markers in a caller-owned map
 * keyed by the BusInfo id. add creates the marker and starts its move. run restarts an existing
 * marker on a new path. remove hides the marker and drops it from the map. Because run and remove
 * look the marker up by id, both need an earlier add for the same id.
 */
package com.example.czxbus.busfactory;

import android.util.ArrayMap;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.example.czxbus.R;
import com.example.czxbus.bean.BusInfo;

import java.util.List;

public class BusChang implements CarFeatures<LatLng, SmoothMoveMarker, BusInfo, AMap> {
    @Override
    public void add(List<LatLng> smoothPath, AMap aMap, ArrayMap<String, SmoothMoveMarker> smoothMarkerMap, BusInfo busInfo) {
        SmoothMoveMarker mSmoothMarker = new SmoothMoveMarker(aMap);
        mSmoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.czx_bus));
        LatLng drivePoint = smoothPath.get(0);
        // Finds the path point nearest the path's first point, writes that first point over it and
        // moves along the tail from there; subList is a view of smoothPath, so the caller's list
        // is changed too.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(smoothPath, drivePoint);
        smoothPath.set(pair.first, drivePoint);
        List<LatLng> subList = smoothPath.subList(pair.first, smoothPath.size());
        mSmoothMarker.setPoints(subList);
        mSmoothMarker.setTotalDuration(8);
        mSmoothMarker.startSmoothMove();
        smoothMarkerMap.put(busInfo.getId(), mSmoothMarker);
        mSmoothMarker.getMarker().setTitle("车牌号： " + busInfo.getBusNo());
        mSmoothMarker.getMarker().setSnippet("车辆编号： " + busInfo.getId());
    }

    @Override
    public void run(ArrayMap<String, SmoothMoveMarker> smoothMarkerMap, List<LatLng> smoothPath, BusInfo busInfo) {
        LatLng drivePoint = smoothPath.get(0);
        // Trims the path the same way add does, but reuses the existing marker and covers the path
        // in 2 seconds instead of 8.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(smoothPath, drivePoint);
        smoothPath.set(pair.first, drivePoint);
        List<LatLng> subList = smoothPath.subList(pair.first, smoothPath.size());
        smoothMarkerMap.get(busInfo.getId()).setPoints(subList);
        smoothMarkerMap.get(busInfo.getId()).setTotalDuration(2);
        smoothMarkerMap.get(busInfo.getId()).startSmoothMove();
    }

    @Override
    public void remove(ArrayMap<String, SmoothMoveMarker> smoothMarkerMap, BusInfo busInfo) {
        //将车辆标记置为不可见
        smoothMarkerMap.get(busInfo.getId()).setVisible(false);
        // The marker is hidden first, since removing the entry alone would leave it drawn on the
        // map.
        smoothMarkerMap.remove(busInfo.getId());
    }
}
