/*
 * Keeps the device's latest position for the Cordova location plugin by merging fixes from an
 * AMapLocationClient and from the platform LocationManager into shared fields. onCreate builds the
 * client once, with a 10-second battery-saving interval. startService creates the client if
 * needed, starts it, and then registers one listener on each enabled platform provider on the main
 * looper. Each successful AMap fix overwrites the coordinates, accuracy and address fields and
 * records its time. Platform fixes overwrite only the coordinates and accuracy, and only when no
 * AMap fix has arrived in the last 20 seconds; getCurrentPosition reads the fields on demand, and
 * stopService unregisters both sources.
 */
package com.torvivo.busapp.framework.cordova.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.apache.cordova.LOG;

public class AMapLocationService implements LocationService, AMapLocationListener {
    static AMapLocationService locationService;
    /**
     * Creates the single shared instance on the first call, so the plugin and any other caller
     * read the same stored fix.
     */
    public static AMapLocationService getInstance() {
        if (locationService == null) {
            locationService = new AMapLocationService();
        }
        return locationService;
    }

    public static final String TAG = "AMapLocationService";
    AMapLocationClient mAmapLocationClient ;

    int mType = 0;//获取当前定位结果来源，如网络定位结果，详见定位类型表
    double mLatitude = 0;//获取纬度
    double mLongitude= 0;//获取经度
    float mAcc= 0;//获取精度信息
    //地址相关(同getAddress方法)
    String mCountry;//国家信息
    String mProvince;//省信息
    String mCity;//城市信息
    String mDistrict;//城区信息
    String mCityCode;//城市编码
    String mAdCode;//地区编码
    String mPoiName;
    String mAddress;
    long mAMapFixTime = 0;//最近一次高德定位成功的时间

    @Override
    public void onCreate(Context context) {
        // This guard makes repeated calls harmless: a second call keeps the existing client and
        // its listener instead of building another one.
        if (mAmapLocationClient == null) {
            mAmapLocationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
            option.setInterval(10 * 1000);//设置定位间隔
            mAmapLocationClient.setLocationOption(option);
            mAmapLocationClient.setLocationListener(this);//设置定位监听
        }
    }

    @Override
    public void startService(Context context) {
        // startService may be called without onCreate having run first, so the client is created
        // here and startLocation below always has one.
        if(mAmapLocationClient == null) {
            this.onCreate(context);
        }

        mAmapLocationClient.startLocation();//启动定位
        // AMap locates through its own service and servers; where it has none, the platform's
        // fixes (GPS or network) are used too.
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns only the providers enabled right now, so a provider switched
        // on later is not registered until startService runs again. A minimum distance of 0 means
        // updates are driven by the 10-second time interval alone.
        for (String provider : mLocationManager.getProviders(true)) {
            // A failure on one provider is logged, and the loop continues with the remaining
            // providers.
            try {
                mLocationManager.requestLocationUpdates(provider, 10 * 1000, 0, mPlatformListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "no platform location from " + provider, e);
            }
        }
        LOG.d(TAG, "startService succeed");
    }

    /**
     * Stays null until startService assigns it, which is why stopService checks it before removing
     * the listener.
     */
    LocationManager mLocationManager;

    final LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            // Within two intervals of an AMap fix, the platform's fix (another datum) is ignored.
            if (System.currentTimeMillis() - mAMapFixTime < 2 * 10 * 1000) {
                return;
            }
            // Only the coordinates and accuracy change here; the address, city, type and other
            // fields keep their values from the last AMap fix. For example, after an AMap fix at
            // t=0, a platform fix at t=15 s is dropped (15000 < 20000 ms) and one at t=25 s is
            // stored.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mAcc = location.getAccuracy();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void stopService() {
        // If the client was never created, nothing is stopped, and the platform listener is
        // removed only inside this branch.
        if (mAmapLocationClient != null) {
            mAmapLocationClient.stopLocation();//停止定位
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(mPlatformListener);
            }
            LOG.d(TAG, "stopService succeed");
        }
    }

    @Override
    public Location getCurrentPosition() {
        // Coordinates still at their initial 0 mean no fix has been stored yet, so null is
        // returned. Either coordinate being nonzero counts as a fix.
        if (mLatitude != 0 || mLongitude!= 0) {
            Location location = new Location();
            location.setLatitude(mLatitude);
            location.setLongitude(mLongitude);
            location.setaCode(mAdCode);
            location.setAddress(mAddress);
            location.setPoi(mPoiName);
            location.setpName(mProvince);
            location.setcName(mCity);
            location.setaName(mDistrict);
            return location;
        }
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks success. Any other code only logs the error and leaves
            // every stored field as it was.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                mAMapFixTime = System.currentTimeMillis();
                mType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                mLatitude = amapLocation.getLatitude();//获取纬度
                mLongitude = amapLocation.getLongitude();//获取经度
                mAcc = amapLocation.getAccuracy();//获取精度信息
                //地址相关
                mCountry = amapLocation.getCountry();//国家信息
                mProvince = amapLocation.getProvince();//省信息
                mCity = amapLocation.getCity();//城市信息
                mDistrict = amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                mCityCode = amapLocation.getCityCode();//城市编码
                mAdCode = amapLocation.getAdCode();//地区编码
                mPoiName = amapLocation.getPoiName();
                mAddress = amapLocation.getAddress();
                Log.e(TAG, JSON.toJSONString(amapLocation));
            } else {
                //定位失败时，可通过ErrCode（错误码），errInfo（错误信息）来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
