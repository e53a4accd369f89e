/*
 * Exposes location to the Cordova web layer through five named actions, all of which delegate to
 * the shared AMapLocationService. startService requests fine and coarse location on Android 6.0
 * and later and starts the service only when fine location is granted; otherwise it reports "0" or
 * "1" as the error. getCurrentPosition returns the last stored fix as JSON, or a LOCATION_FAILURE
 * response when there is none, so startService must have run and a fix must have arrived first.
 * isGPSOpen checks provider and network state, and openGPSSetting opens the system location
 * settings. stopService stops both location sources and is also called from onDestroy.
 */
package com.torvivo.busapp.framework.cordova.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.torvivo.busapp.framework.cordova.EasySWCordovaPlugin;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.commom.permission.DynamicPermissionEmitter;
import com.torvivo.commom.permission.DynamicPermissionEntity;

import java.util.Map;

import org.apache.cordova.CallbackContext;

/**
 * 定位插件
 */
public class LocationPlugin extends EasySWCordovaPlugin {
    private static final String LOG_TAG = "LocationPlugin";
    public static final String ACT_START_SERVICE = "startService";
    public static final String ACT_STOP_SERVICE = "stopService";
    public static final String ACT_GPS_OPEN_SETTING = "openGPSSetting";
    public static final String ACT_GPS_IS_OPEN = "isGPSOpen";
    public static final String ACT_GPS_GET_LOCATION = "getCurrentPosition";

    private final String PROHIBITED = "0";
    private final String FOREVER_PROHIBITED = "1";
    LocationService locationService;

    public LocationPlugin() {
        // The service comes from the singleton, so every plugin instance shares one client and one
        // stored position.
        locationService = AMapLocationService.getInstance();

    }

    /**
     * 插件必须在pluginInitialize方法中注册接口
     */
    @Override
    public void pluginInitialize() {
        registerMethod(ACT_GPS_GET_LOCATION, "getCurrentPosition");
        registerMethod(ACT_START_SERVICE, "startService");
        registerMethod(ACT_STOP_SERVICE, "stopService");
        registerMethod(ACT_GPS_OPEN_SETTING, "openGPSSetting");
        registerMethod(ACT_GPS_IS_OPEN, "isGPSOpen");

    }

    /**
     * 判断GPS或网络定位是否开启
     */
    public boolean isGPSOpen() {
        boolean gps = false;
        boolean network = false;
        Context context = cordova.getActivity();
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // From Android 8.0 only the GPS provider is checked. Below 8.0, GPS, the network provider
        // or any active network connection makes the result true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else{
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            info =  mgr.getActiveNetworkInfo();
        }
        // Example: below 8.0, with GPS off but Wi-Fi connected, info is non-null and the method
        // returns true.
        if (info != null || gps || network) {
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped when the plugin is destroyed, so they end together with the
        // plugin.
        stopService();
    }

    /**
     * 打开GPS设置界面
     */
    public void openGPSSetting() {
        // When no Cordova interface is attached, nothing happens; this method sends no result back
        // to the web layer.
        if (cordova != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            cordova.getActivity().startActivity(intent);
        }
    }

    /**
     * 获取当前位置
     */
    public void getCurrentPosition(CallbackContext callbackContext) {
        Location location = locationService.getCurrentPosition();
        // Null means no fix has been stored yet, for example because startService was never called
        // or no update has arrived.
        if (location == null) {
            FailedResponse failedResponse = new FailedResponse("LOCATION_FAILURE", "定位失败");
            callbackContext.error(JSON.toJSONString(failedResponse));
        } else {
            callbackContext.success(JSON.toJSONString(location));
        }
    }

    /**
     * 启动定位服务
     */
    public void startService(CallbackContext callbackContext) {
        // Runtime permission requests apply from Android 6.0; on older versions the service starts
        // immediately without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            DynamicPermissionEmitter dynamicPermissionEmitter = new DynamicPermissionEmitter((AppCompatActivity) cordova.getActivity());
            dynamicPermissionEmitter.emitterPermission(new DynamicPermissionEmitter.ApplyPermissionsCallback() {
                @Override
                public void applyPermissionResult(Map<String, DynamicPermissionEntity> permissionEntities) {
                    // Only the fine-location entry decides the outcome; the coarse-location result
                    // is never read.
                    DynamicPermissionEntity dynamicPermissionEntity = permissionEntities.get(permissions[0]);
                    if (dynamicPermissionEntity.isGranted()) {
                        //启动定位
                        locationService.startService(cordova.getActivity());
                        callbackContext.success();
                    } else {
                        // A refusal that may still be asked again is "0"; "never ask again" is "1".
                        if (dynamicPermissionEntity.shouldShowRequestPermissionRational()) {
                            callbackContext.error(PROHIBITED);
                        } else {
                            callbackContext.error(FOREVER_PROHIBITED);
                        }
                    }
                }
            }, permissions);

        } else {
            //启动定位
            locationService.startService(cordova.getActivity());
            callbackContext.success();
        }
    }

    /**
     * 停止定位服务
     */
    public void stopService() {
        //停止定位
        locationService.stopService();
    }
}
