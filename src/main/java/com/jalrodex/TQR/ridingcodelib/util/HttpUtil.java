/*
 * Sends JSON POST requests through one shared OkHttpClient, resolving each path against a base
 * address that initHost loads once. initHost has to run before postJson; until then host is empty
 * and the URL is just the given path. Results reach the caller's OkHttp Callback asynchronously.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
    public static final MediaType jsonMediaType
            = MediaType.parse("application/json;charset=utf-8");

    /**
     * One client serves every call, so its connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 后台地址: the app's setting named by meta-data com.jalrodex.TQR.v2.host
     */
    private static String host = "";

    public static void initHost(Context context) {
        try {
            // The meta-data holds a string resource id that getString resolves. A missing entry
            // gives 0, so getString throws; that is caught and logged, and host keeps its old
            // value.
            host = context.getString(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("com.jalrodex.TQR.v2.host"));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogUtil.logError("HttpUtil.class", e);
        }
    }

    /**
     * 请求后台接口
     */
    public static void postJson(String url, String json, Callback callback) throws IOException {
        // The text is encoded in the media type's charset, UTF-8 here.
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url(host + url)
                .post(body)
                .build();
        enqueue2(request, callback);
    }

    /**
     * 执行请求，并异步得到结果的回调
     */
    public static void enqueue2(Request request, Callback callback) {
        // Returns at once; the callback runs later on an OkHttp worker thread, not on the caller's
        // thread.
        client.newCall(request).enqueue(callback);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network gives false.
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
