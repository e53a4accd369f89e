/*
 * Helpers for bus route point lists: one parses "lng,lat" pairs separated by semicolons into
 * LatLng values, the other joins a bus position onto a route.
 */
package com.example.czxbus.busfactory;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BusUtils {
    public static List<LatLng> LatLngCompared(LatLng drivePoint, List<LatLng> smoothPath){
        List<LatLng> tracePoints = new ArrayList<>();
        int drivePoint_index = -1;
        for(int i = 0; i < smoothPath.size(); i++){
            // Coordinates must match exactly, and the loop keeps the last matching index.
            if(drivePoint.longitude == smoothPath.get(i).longitude && drivePoint.latitude == smoothPath.get(i).latitude){
                drivePoint_index = i;
            }
        }
        // For path [A,B,C], drivePoint B gives [B,B,C], C gives null, and an unmatched D gives
        // [D,A,B,C].
        if(drivePoint_index == -1){
            tracePoints.add(drivePoint);
            for(int i = 0; i < smoothPath.size(); i++){
                LatLng latLng = smoothPath.get(i);
                tracePoints.add(latLng);
            }
        }else{
            if(drivePoint_index == smoothPath.size() - 1){
                return null;
            }
            tracePoints.add(drivePoint);
            for(int i = drivePoint_index; i < smoothPath.size(); i++){
                LatLng latLng = smoothPath.get(i);
                tracePoints.add(latLng);
            }
        }
        return tracePoints;
    }

    public static List<LatLng> TrackPoint(String   track_data_string){
        String[] s = track_data_string.split(";");
        List<LatLng> trackPoints = new ArrayList<>();
        for (int i = 0;i <s.length;i++){
            String[] split = s[i].split(",");
            // Longitude comes first in each pair, so "120.1,30.2" becomes LatLng(30.2, 120.1).
            trackPoints.add(new LatLng(Double.valueOf(split[1]),Double.valueOf(split[0])));
        }
        return trackPoints;
    }




}
