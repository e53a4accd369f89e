package com.jalrodex.TQR.ridingcodelib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
    public static final MediaType jsonMediaType
            = MediaType.parse("application/json;charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 请求后台接口
     */
    public static void postJson(String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url("http://203.0.113.10:7788/" + url)
                .post(body)
                .build();
        enqueue2(request, callback);
    }

    /**
     * 执行请求，并异步得到结果的回调
     */
    public static void enqueue2(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
