/*
 * Loads the router's JSON tables and turns them into lists and maps. Each list file comes from the
 * installed update package when one has a version, and from assets otherwise; Gson then parses it.
 * Every read or parse failure becomes an empty string, list or map rather than an exception. The
 * class also gives the router helpers for opening a browser and showing a toast.
 */
package com.torderix.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.router.entity.RouteClassInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由表读取与解析。路由表为 JSON：
 * router_class_list.json 为 [{"url": "msx://host/path", "aclass": "Activity 类名"}]，按 url 的第一段路径分组；
 * routers_name_list.json 为 {"路由名": "url"}；
 * router_white_list.json 为允许外部调起的 url 列表；domain_white_list.json 为可信域名列表。
 * 已安装的路由表更新包（RouterFileManager）优先于 assets 中的内置表。
 */
class Utils {
    /**
     * One Gson is shared by all parses; the TypeToken subclasses below carry the generic element
     * types it needs.
     */
    private static final Gson GSON = new Gson();

    /**
     * 外部调起的 uri 是否在白名单中：scheme、host 和 path 与白名单中某一项相同（忽略参数）
     */
    static boolean isInWhiteList(Context context, Uri uri) {
        for (String url : readStringList(context, Router.FILE_ROUTE_KEY_WHITE)) {
            Uri white = Uri.parse(url);
            if (TextUtils.equals(white.getScheme(), uri.getScheme()) && TextUtils.equals(white.getHost(), uri.getHost())
                    && TextUtils.equals(white.getPath(), uri.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 可信域名列表
     */
    static List<String> getWhiteUrlList(Context context) {
        return readStringList(context, Router.FILE_ROUTE_KEY_DOMAIN);
    }

    private static List<String> readStringList(Context context, String fileName) {
        String json = null;
        // An empty version means no update package is installed, so the file path is not tried.
        if (!TextUtils.isEmpty(RouterFileManager.getInstance().getCurrentRouterFileVersion())) {
            try {
                json = readRouteDataFromInputStream(new FileInputStream(RouterFileManager.getInstance().getDefaultRouterFilePath() + fileName));
            } catch (IOException ignore) {
            }
        }
        // A missing, unreadable or empty update file falls back to the table built into assets.
        if (TextUtils.isEmpty(json)) {
            json = readRouterFileByAssetToStr(context, fileName);
        }
        try {
            List<String> list = GSON.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // Gson gives null for empty input, which becomes an empty list just as malformed JSON
            // does.
            return list == null ? new ArrayList<>() : list;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    static String readRouterFileByAssetToStr(Context context, String fileName) {
        try {
            return readRouteDataFromInputStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 读出全部内容并关闭流，失败时返回空串
     */
    static String readRouteDataFromInputStream(InputStream inputStream) {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. Bytes are joined
            // before decoding, so a UTF-8 character split across two reads stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    static Map<String, List<RouteClassInfo>> readRouteClassConfigFromString(String json) {
        Map<String, List<RouteClassInfo>> map = new HashMap<>();
        List<RouteClassInfo> list;
        try {
            list = GSON.fromJson(json, new TypeToken<List<RouteClassInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return map;
        }
        if (list == null) {
            return map;
        }
        for (RouteClassInfo info : list) {
            List<String> segments = info.url == null ? null : Uri.parse(info.url).getPathSegments();
            if (segments == null || segments.isEmpty()) {
                continue;
            }
            List<RouteClassInfo> group = map.get(segments.get(0));
            if (group == null) {
                group = new ArrayList<>();
                map.put(segments.get(0), group);
            }
            group.add(info);
        }
        return map;
    }

    static Map<String, String> readRouteNameConfigFromString(String json) {
        try {
            Map<String, String> map = GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            // A name repeated in the JSON makes Gson throw, so the whole table comes back empty.
            return map == null ? new HashMap<>() : map;
        } catch (JsonSyntaxException e) {
            return new HashMap<>();
        }
    }

    static void launchBrowser(Context context, String url) {
        CommonUtil.launchBrowser(context, url);
    }

    static void toast(Context context, String message) {
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
