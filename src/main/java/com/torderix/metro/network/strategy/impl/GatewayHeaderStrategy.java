/*
 * Builds request headers for the Gateway config. Fixed device, app and version fields are read
 * once when the strategy is built. Each getHeaderMap call then refreshes city, language and token
 * from the city and user managers and returns the same mutable map, so every value stays until it
 * is replaced or removed.
 */
package com.torderix.metro.network.strategy.impl;

import android.text.TextUtils;

import com.torderix.metro.network.BwtHttpConfig;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.strategy.HeaderStrategy;
import com.torderix.metro.sharedata.CityManager;
import com.torderix.metro.sharedata.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Gateway项目默认请求头拼装策略
 */
public class GatewayHeaderStrategy implements HeaderStrategy {

    private Map<String,String> headerMap = new HashMap<>();

    public GatewayHeaderStrategy() {
        // Values are copied from the Gateway config at construction. Later changes to that config
        // reach the headers only for language, which getHeaderMap reads again.
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig("Gateway");
        //请求头
        headerMap.put("Accept-Encoding", "gzip, deflate");
        //数据请求只接受 Json 或 form
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Connection", "keep-alive");
        //返回为 Json 数据
        headerMap.put("Accept", "application/json");

        //设备类型 //Android 设置为0，IOS 设置为 1
        headerMap.put("deviceType", "0");
        //设备标识
        headerMap.put("deviceId", httpConfig.getDeviceId());
        //应用namespace
        headerMap.put("bundleId", httpConfig.getBundleId());
        //公共参数 appId
        headerMap.put("appId", httpConfig.getAppId());
        //前端app key
        headerMap.put("appKey", httpConfig.getAppKey());
        //前端app密码
        headerMap.put("appSecret", httpConfig.getAppSecret());
        //公共参数 version
        headerMap.put("version", httpConfig.getVersion());

        //公共参数 app-version
        headerMap.put("app-version", httpConfig.getAppVersion());
        //公共参数 language
        headerMap.put("language", httpConfig.getLanguage());
        // versionCode is added only when the config has one; otherwise the header is absent rather
        // than empty.
        if (!TextUtils.isEmpty(httpConfig.getAppVersionCode())) {
            //app版本号
            headerMap.put("versionCode", httpConfig.getAppVersionCode());
        }


    }

    @Override
    public Map<String, String> getHeaderMap() {
        // The token is read on every call, so a login or logout shows up in the next request.
        String token = UserManager.getInstance(BwtHttpManager.getInstance().getApplicationContext()).getToken();

        String cityId = CityManager.getCurrCityId() + "";

        if (!TextUtils.isEmpty(cityId)) {
            //cityId
            headerMap.put("cityId", cityId);
        }

        // the language chosen since start (LocaleUtil.applyUserLocale)
        headerMap.put("language", BwtHttpManager.getInstance().getHttpConfig("Gateway").getLanguage());

        // Because the map persists between calls, an empty token has to be removed explicitly.
        // Merely skipping the put would leave the previous value in place.
        if (!TextUtils.isEmpty(token)) {
            //token
            headerMap.put("token", token);
        } else {
            // after logout the old token is no longer sent
            headerMap.remove("token");
        }

        // Returns the internal map itself, not a copy, so callers share and can change the
        // strategy's state.
        return headerMap;
    }
}
