/*
 * Builds a route table once and then resolves route names or URLs to activity targets and launches
 * them. The constructor compares the stored route md5 with the one under RouteConsts. On a match
 * it parses cached JSON from SharedPreferences. Otherwise it reads four JSON files from an
 * unpacked directory or a zip, falling back to cached values and then to assets, caches them, and
 * parses the class and name tables. The build methods turn input into a RouteInfo by matching host
 * and first path segment, and navigation() checks interceptors and required parameters before
 * starting the activity or a 404 page.
 */
package com.torderix.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torderix.R;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.metro.tools.SPUtil;
import com.torderix.metro.tools.StringUtil;
import com.torderix.router.entity.RouteClassInfo;
import com.torderix.router.entity.RouteInfo;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 描述：
 * 路由核心
 */
public class Router {

    /**
     * Preference file that holds the md5 of the route data currently cached; the route JSON itself
     * is stored in a preference file named after that md5.
     */
    public static final String SP_FILE_NAME = "commbase";
    public static final String SP_ROUTE_KEY = "route_md5";
    /**
     * Keys inside the md5-named preference file; each is stored with the app version code
     * appended, so an app update never reads another version's cached tables.
     */
    private static final String SP_ROUTE_KEY_CLASS = "route_class_list";
    private static final String SP_ROUTE_KEY_NAME = "route_name_list";
    public static final String SP_ROUTE_KEY_WHITE = "route_white_list";
    public static final String SP_ROUTE_KEY_URL = "domain_white_list";

    /**
     * Entry names looked up in the unpacked directory, inside the zip, and in assets as the last
     * fallback.
     */
    public static final String FILE_ROUTE_KEY_CLASS = "router_class_list.json";
    public static final String FILE_ROUTE_KEY_NAME = "routers_name_list.json";
    public static final String FILE_ROUTE_KEY_WHITE = "router_white_list.json";
    public static final String FILE_ROUTE_KEY_DOMAIN = "domain_white_list.json";

    /**
     * Null until init() runs; each init() call replaces it with a fresh router and reloads the
     * tables.
     */
    private static Router INSTANCE;
    /**
     * router map
     */
    private Map<String, List<RouteClassInfo>> mRouteClassMap;
    /**
     * name map
     */
    private Map<String, String> mRouteNameMap;
    /**
     * URL 拦截器
     */
    private RouteUrlInterceptor mUrlInterceptor;
    /**
     * 全局拦截器
     */
    private RouteInterceptor mInterceptor;
    /**
     * 初始拦截器
     */
    private static RouteInitInterceptor mInitInterceptor;
    /**
     * Application context, so the router does not hold an Activity; used for preferences, the
     * files directory and the 404 intent.
     */
    private Context mContext;

    /**
     * In the unpacked case the file names are appended directly, so this path must end with a
     * separator; in the zip case it is the zip file itself.
     */
    private String mRouterFilePath;

    public static void init(Context context) {
        INSTANCE = new Router(context);
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the tables synchronously, so all file and preference reads happen on the thread that
     * calls init(). Any init interceptor must already be set for it to see the tables.
     */
    public Router(Context context) {
        mContext = context.getApplicationContext();
        initRouteTable();
    }

    /**
     * init router map , 来源本地
     */
    private void initRouteTable() {

        //获取保存的md5
        String routeMd5 = SPUtil.getString(mContext, SP_FILE_NAME, SP_ROUTE_KEY);
        // When this md5 equals the one saved under SP_ROUTE_KEY and is non-empty, the tables
        // cached for that md5 are reused without touching files or assets.
        String md5 = SPUtil.getString(mContext, com.torderix.router.RouteConsts.SP_FILE_NAME, com.torderix.router.RouteConsts.SP_ROUTE_KEY);
        //如果和内置md5相等，直接读取sp
        if (!StringUtil.isEmpty(routeMd5) && routeMd5.equals(md5)) {
            setRouteDataFromSpToMap(routeMd5);
            return;
        }
        // Saving the new md5 here lets the next start take the cached path once the data below has
        // been stored under it.
        if (!StringUtil.isEmpty(md5)) {
            SPUtil.put(mContext, SP_FILE_NAME, SP_ROUTE_KEY, md5);
            routeMd5 = md5;
        }

        InputStream inputClassStream = null;
        InputStream inputNameStream = null;
        InputStream inputWhiteStream = null;
        InputStream inputDomainStream = null;

        // A non-empty version means route files were already unpacked to disk; otherwise the zip
        // under the files directory is read.
        if (!TextUtils.isEmpty(RouterFileManager.getInstance().getCurrentRouterFileVersion())) {//解压后的本地文件

            mRouterFilePath = RouterFileManager.getInstance().getDefaultRouterFilePath();
            try {
                inputClassStream = new FileInputStream(mRouterFilePath + FILE_ROUTE_KEY_CLASS);
                inputNameStream = new FileInputStream(mRouterFilePath + FILE_ROUTE_KEY_NAME);
                inputWhiteStream = new FileInputStream(mRouterFilePath + FILE_ROUTE_KEY_WHITE);
                inputDomainStream = new FileInputStream(mRouterFilePath + FILE_ROUTE_KEY_DOMAIN);
            } catch (FileNotFoundException e) {
                // 缺失的文件及其后的文件不再打开，改用sp/assets中的数据
            }
        } else {//zip
            // With version code 120 and md5 "abc" this gives filesDir/torderix/120/abc/ followed
            // by RouteConsts.mRouteFileName.
            mRouterFilePath = mContext.getFilesDir().getPath() + "/torderix/"
                    + CommonUtil.getVersionCode(mContext) + "/" + md5 + "/" + com.torderix.router.RouteConsts.mRouteFileName;

            inputClassStream = readZipFile(mRouterFilePath, FILE_ROUTE_KEY_CLASS);
            inputNameStream = readZipFile(mRouterFilePath, FILE_ROUTE_KEY_NAME);
            inputWhiteStream = readZipFile(mRouterFilePath, FILE_ROUTE_KEY_WHITE);
            inputDomainStream = readZipFile(mRouterFilePath, FILE_ROUTE_KEY_DOMAIN);
        }

        //路由数据来源sharedpreference/assets
        String jsonString = SPUtil.getString(mContext, routeMd5, SP_ROUTE_KEY_CLASS + CommonUtil.getVersionCode(mContext));
        String nameStrValue = SPUtil.getString(mContext, routeMd5, SP_ROUTE_KEY_NAME + CommonUtil.getVersionCode(mContext));
        String jsonWhiteString;
        String jsonDomainString;

        // Class and name data prefer the opened stream, then the value cached under this md5 and
        // version, then assets. White and domain lists skip the cache step and fall back straight
        // to assets.
        if (inputClassStream == null) {
            if (StringUtil.isEmpty(jsonString)) {
                jsonString = Utils.readRouterFileByAssetToStr(mContext, FILE_ROUTE_KEY_CLASS);
            }
        } else {
            jsonString = Utils.readRouteDataFromInputStream(inputClassStream);
        }
        if (inputNameStream == null) {
            if (StringUtil.isEmpty(nameStrValue)) {
                nameStrValue = Utils.readRouterFileByAssetToStr(mContext, FILE_ROUTE_KEY_NAME);
            }
        } else {
            nameStrValue = Utils.readRouteDataFromInputStream(inputNameStream);
        }
        if (inputWhiteStream == null) {
            jsonWhiteString = Utils.readRouterFileByAssetToStr(mContext, FILE_ROUTE_KEY_WHITE);
        } else {
            jsonWhiteString = Utils.readRouteDataFromInputStream(inputWhiteStream);
        }
        if (inputDomainStream == null) {
            jsonDomainString = Utils.readRouterFileByAssetToStr(mContext, FILE_ROUTE_KEY_DOMAIN);
        } else {
            jsonDomainString = Utils.readRouteDataFromInputStream(inputDomainStream);
        }
        // Only cached when an md5 exists, because the md5 names the preference file the data goes
        // into.
        if (!StringUtil.isEmpty(routeMd5)) {
            saveRouteDataByName(routeMd5, SP_ROUTE_KEY_CLASS, jsonString);
            saveRouteDataByName(routeMd5, SP_ROUTE_KEY_NAME, nameStrValue);
            saveRouteDataByName(routeMd5, SP_ROUTE_KEY_WHITE, jsonWhiteString);
            saveRouteDataByName(routeMd5, SP_ROUTE_KEY_URL, jsonDomainString);

        }
        // Only the class and name tables are parsed here; the white and domain lists are only
        // written to preferences.
        mRouteClassMap = Utils.readRouteClassConfigFromString(jsonString);

        mRouteNameMap = Utils.readRouteNameConfigFromString(nameStrValue);
        setRouteInterceptor();
    }

    /**
     * Cached path: both tables come from the md5-named preference file under the version-suffixed
     * keys written by saveRouteDataByName.
     */
    private void setRouteDataFromSpToMap(String md5) {
        mRouteClassMap = Utils.readRouteClassConfigFromString(SPUtil.getString(mContext, md5, SP_ROUTE_KEY_CLASS + CommonUtil.getVersionCode(mContext)));
        mRouteNameMap = Utils.readRouteNameConfigFromString(SPUtil.getString(mContext, md5, SP_ROUTE_KEY_NAME + CommonUtil.getVersionCode(mContext)));
        setRouteInterceptor();
    }

    /**
     * Passes the router's own map instances, so changes the interceptor makes to them affect later
     * lookups.
     */
    private void setRouteInterceptor() {
        if (mInitInterceptor != null) {
            mInitInterceptor.onIntercept(mRouteClassMap, mRouteNameMap);
        }
    }

    /**
     * For key "route_class_list" and version code 120 the stored key is "route_class_list120".
     */
    private void saveRouteDataByName(String spName, String key, String value) {
        SPUtil.put(mContext, spName, key + CommonUtil.getVersionCode(mContext), value);
    }

    /**
     * Walks the zip entries to find the first non-directory entry whose name contains filePath,
     * then returns that entry's stream from the ZipFile. Returns null when no entry matches or an
     * IOException occurs, which makes the caller fall back.
     */
    private InputStream readZipFile(String zipFile, String filePath) {
        ZipFile zFile = null;
        try {
            zFile = new ZipFile(zipFile);

            ZipInputStream zInputStream = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry ze = null;
            while ((ze = zInputStream.getNextEntry()) != null) {

                // 文件
                if (!ze.isDirectory()) {
                    String entryFilePath = ze.getName();
                    if (entryFilePath.contains(filePath)) {
                        return zFile.getInputStream(ze);
                    }
                }
            }
            zInputStream.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Static, so it can be set before init(); it takes effect only when the tables are loaded.
     */
    public static void setInitInterceptor(RouteInitInterceptor initInterceptor) {
        mInitInterceptor = initInterceptor;
    }

    public void setInterceptor(RouteInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    public void setUrlInterceptor(RouteUrlInterceptor urlInterceptor) {
        mUrlInterceptor = urlInterceptor;
    }

    public RouteInfo buildWithName(String routeName) {
        Logger.debugLog("buildWithName:" + routeName);
        if (TextUtils.isEmpty(routeName)) {
            return RouteInfo.newEmptyInstance();
        }
        if (routeName.startsWith("msx://")) {
            return buildWithUrl(routeName);
        }
        String routeUrl = null;
        if (mRouteNameMap != null) {
            routeUrl = mRouteNameMap.get(routeName);
        }
        if (TextUtils.isEmpty(routeUrl)) {
            return RouteInfo.newEmptyInstance();
        } else {
            return buildWithUrl(routeUrl);
        }
    }

    public RouteInfo buildWithUrl(String url) {
        Logger.debugLog("buildWithUrl:" + url);
        if (TextUtils.isEmpty(url)) {
            return RouteInfo.newEmptyInstance();
        }
        // Input containing ':' or '/' is treated as a URL; anything else goes to the name table.
        if (url.startsWith("msx://") || url.contains(":") || url.contains("/")) {
            // Matching compares only the path, so a request with different query parameters still
            // matches the registered URL.
            return buildWithUrlLamda(url, (origin, target) -> origin != null && target != null && origin.getPath().equals(target.getPath()));
        } else {
            return buildWithName(url);
        }

    }


    /**
     * Matches only when the whole URI string, including scheme and query, equals the registered
     * URL.
     */
    public RouteInfo buildWithUrlByFullUri(String url) {
        return buildWithUrlLamda(url, (origin, target) -> origin != null && target != null && origin.toString().equals(target.toString()));
    }

    public RouteInfo buildWithUrlLamda(String url, PredicateSS predicateSS) {
        //符合http开头直接跳转
        if (url.startsWith("http")) {
            // http(s) links bypass the table; the class info stays null and navigation() opens
            // them in the browser.
            com.torderix.router.entity.RouteInfo info = new com.torderix.router.entity.RouteInfo(Uri.parse(url), null);

            return info;
        }
        if (url.startsWith("BWT")) {
            return buildWithName(url);
        }
        // url 拦截
        if (mUrlInterceptor != null) {
            // The interceptor may rewrite the URL; an empty return keeps the original.
            final String newUrl = mUrlInterceptor.onIntercept(url);
            if (!StringUtil.isEmpty(newUrl)) {
                url = newUrl;
            }
        }
        final String uriString = url;
        Uri uri = Uri.parse(uriString);
        List<String> paths = uri.getPathSegments();
        Map<String, String> params = parseQueryParams(uri);
        RouteInfo resultRouteInfo = RouteInfo.newEmptyInstance();
        resultRouteInfo.setBundleMaps(params);
        String host = uri.getHost();
        String path = null;
        if (paths != null && paths.size() > 0) {
            path = paths.get(0);
        }

        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {

            List<RouteClassInfo> routeInfos = null;

            if (mRouteClassMap != null) {
                routeInfos = mRouteClassMap.get(path);
            }

            if (routeInfos != null && !routeInfos.isEmpty()) {
                for (RouteClassInfo routeRouteClass : routeInfos) {
                    Uri uriMem = Uri.parse(routeRouteClass.url);

                    if (host.equals(uriMem.getHost())) {//域名相等
                        if (predicateSS.accept(uri, uriMem)) {
                            resultRouteInfo.setUri(uri);
                            resultRouteInfo.setRouteClassInfo(routeRouteClass);
                            break;
                        }
                    }
                }
            }
        }

        return resultRouteInfo;
    }

    /**
     * A global interceptor returning true stops navigation without any callback. A null context
     * falls back to the application context, and a missing URI reports onLost and opens the 404
     * page.
     */
    public void navigation(Context context, RouteInfo routeInfo, int requestCode, NavigationCallback callback) {
        if (mInterceptor != null && mInterceptor.onIntercept(routeInfo)) {
            return;
        }
        if (context == null) {
            context = mContext;
        }
        if (routeInfo == null || routeInfo.getUri() == null) {
            if (callback != null) {
                callback.onLost(routeInfo);
            }
            to404Page(context);
            return;
        }
        String url = routeInfo.getUri().toString();
        if (url.startsWith("http")) {
            Utils.launchBrowser(context, url);
            if (callback != null) {
                callback.onFound(routeInfo);
            }
            return;
        }
        Intent intent = null;
        try {
            // The target activity is resolved by class name; if it does not load, the caller gets
            // onLost and the 404 page.
            Class<?> targetClass = Class.forName(routeInfo.getRouteClass().activityClass);
            intent = new Intent(context, targetClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

            if (callback != null) {
                callback.onLost(routeInfo);
            }
            to404Page(context);
            return;
        }
        // -1 means no flags were requested; from a non-Activity context FLAG_ACTIVITY_NEW_TASK is
        // added, or used alone when the value is -1.
        int flag = routeInfo.getFlags();
        final boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            if (flag != -1) {
                flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
            } else {
                flag = Intent.FLAG_ACTIVITY_NEW_TASK;
            }
        }
        if (flag != -1) {
            intent.setFlags(flag);
        }
        intent.putExtras(routeInfo.getExtras());
        Map<String, String> queryParams = routeInfo.getBundleMaps();
        // Required parameters are the '*'-prefixed query keys of the registered URL. Each must be
        // non-empty in the query parameters or as a string extra, or the user is shown a toast and
        // onLost is called, with no 404 page.
        Map<String, String> params = parseRequiredQueryParams(Uri.parse(routeInfo.getRouteClass().url));
        if (params == null || params.size() <= 0) {
        } else {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if ((queryParams != null && !TextUtils.isEmpty(queryParams.get(entry.getKey()))) || !TextUtils.isEmpty(routeInfo.getExtras().getString(entry.getKey()))) {
                } else {
                    Utils.toast(context, context.getString(R.string.router_lack_params));
                    if (callback != null) {
                        callback.onLost(routeInfo);
                    }
                    return;
                }
            }
        }
        // Query parameters are written after the extras, so a query key overwrites an extra with
        // the same name.
        if (queryParams != null && queryParams.size() > 0) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (isActivity) {
            Activity activity = (Activity) context;
            // A negative request code starts the activity without expecting a result.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            // The transition is overridden only when both animation resources are positive.
            if (routeInfo.getEnterAnim() > 0 && routeInfo.getExitAnim() > 0) {
                activity.overridePendingTransition(routeInfo.getEnterAnim(), routeInfo.getExitAnim());
            }
        } else {
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onFound(routeInfo);
        }
    }

    private Map<String, String> parseRequiredQueryParams(Uri uri) {
        Map<String, String> queryParams = null;
        String query = uri.getQuery();
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && queryParameterNames.size() > 0) {
            queryParams = new HashMap<>();
            for (String key : queryParameterNames) {
                String value = uri.getQueryParameter(key);
                if (key.startsWith("*")) {
                    queryParams.put(key.substring(1), value);
                }
            }
        }
        return queryParams;
    }

    /**
     * Returns null when the URI has no query. For repeated keys getQueryParameter keeps only the
     * first value.
     */
    public Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> queryParams = null;
        String query = uri.getQuery();
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && queryParameterNames.size() > 0) {
            queryParams = new HashMap<>();
            for (String key : queryParameterNames) {
                String value = uri.getQueryParameter(key);
                queryParams.put(key, value);
            }
        }
        return queryParams;
    }

    /**
     * The intent is built with the application context but started from the given one.
     * FLAG_ACTIVITY_NEW_TASK is added when that context is not an Activity, and a missing 404
     * class is only logged.
     */
    private void to404Page(Context context) {
        try {
            Class<?> classzz = Class.forName(com.torderix.router.RouteConsts.BWT_404_CLASS);
            Intent intent = new Intent(mContext, classzz);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * p1 is the requested URI and p2 the registered one; returning true selects that route entry.
     */
    interface PredicateSS {

        boolean accept(Uri p1, Uri p2);


    }

}
