package com.example.czxbus.presenter;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.Station;

import java.util.List;
import java.util.Map;

/**
 * The presenter drives the view with results that arrive on the main thread.
 */
public interface MapBusContract {
    interface View {
        void getBusInfo(List<BusInfo> info);

        void getInitStation(Station unifiedStation);

        void requestError(String error);

        /**
         * Line header fields taken from the first record returned by Line/GetList.
         */
        void getViewData(String Line_Name, String Start_Sataion, String End_Station, String Start_Time, String End_Time, String Tikit);

        /**
         * Called from every onComplete of the track chain, and on a failed track request, so it can
         * fire more than once per load.
         */
        void completeTrackData();

        void drawTrack(List<LatLng> latlngList);

        void drawStationPoint(List<Station> stations);

        /**
         * Called before track, stations and header are redrawn, once station data arrives.
         */
        void refreshMap();

    }

    interface Presenter {
        void requestNowBusMoving(Bundle bundle);

        void requestHandleTrackData(Bundle bundle);

        int getBusBitmap();

        void openMistakeView(Map<String, Object> map);
    }
}
