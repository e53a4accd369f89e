/*
 * Builds request headers for the MSXLocal config. Static fields, including one generated sequence,
 * are set once in the constructor. getHeaderMap then refreshes userId, cityId, language and token
 * on every call and returns the same mutable map, so each value stays until it is replaced or
 * removed.
 */
package com.torderix.metro.network.strategy.impl;

import android.content.Context;
import android.text.TextUtils;

import com.torderix.metro.network.BwtHttpConfig;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.strategy.HeaderStrategy;
import com.torderix.metro.network.utils.SequenceUtil;
import com.torderix.metro.sharedata.CityManager;
import com.torderix.metro.sharedata.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认请求头拼装策略
 * 其中userId, cityId, token作为动态参数，每次获取时从用户和城市管理层读取，
 * 其余作为静态参数，在构造时从config里拿
 */
public class MSXLocalHeaderStrategy implements HeaderStrategy {

    private Map<String,String> headerMap = new HashMap<>();

    public MSXLocalHeaderStrategy() {
        // Values are copied from the MSXLocal config now; later changes to it reach the headers
        // only for language.
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig("MSXLocal");
        //请求头
        headerMap.put("Accept-Encoding", "gzip, deflate");
        //数据请求只接受 Json 或 form
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Connection", "keep-alive");
        //返回为 Json 数据
        headerMap.put("Accept", "application/json");

        //设备类型
        headerMap.put("deviceType", "Android");

        // The sequence is generated only once, so every request made through this instance sends
        // the same value: 14 date-time digits plus 10 random digits.
        headerMap.put("sequence", SequenceUtil.genSequence(10));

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
        //公共参数 language
        headerMap.put("language", httpConfig.getLanguage());

        // versionCode is left out entirely when the config has none.
        if (!TextUtils.isEmpty(httpConfig.getAppVersionCode())) {
            //app版本号
            headerMap.put("versionCode", httpConfig.getAppVersionCode());
        }

    }

    @Override
    public Map<String, String> getHeaderMap() {
        Context context = BwtHttpManager.getInstance().getApplicationContext();

        // userId and token are fetched on each call, so login and logout show up in the next
        // request.
        String userId = UserManager.getInstance(context).getUserInfo().getUserId();
        String token = UserManager.getInstance(context).getToken();
        String cityId = CityManager.getCurrCityId() + "";

        // An empty userId removes the key, because the reused map would otherwise keep sending the
        // previous user's id.
        if (!TextUtils.isEmpty(userId)) {
            //用户id
            headerMap.put("userId", userId);
        } else {
            headerMap.remove("userId");
        }
        if (!TextUtils.isEmpty(cityId)) {
            //cityId
            headerMap.put("cityId", cityId);
        }
        // the language chosen since start (LocaleUtil.applyUserLocale)
        headerMap.put("language", BwtHttpManager.getInstance().getHttpConfig("MSXLocal").getLanguage());

        if (!TextUtils.isEmpty(token)) {
            //token
            headerMap.put("token", token);
        } else {
            // after logout the old token is no longer sent
            headerMap.remove("token");
        }

        // Returns the internal map, not a copy, so callers share the strategy's state.
        return headerMap;
    }
}
