/*
 * Resolves a route string into a URLModel and then opens or returns to the page it names.
 * initRouteTable must run first: it stores the application context, registers lifecycle callbacks
 * with AppManager and loads the module-to-class table that build reads. build picks a UrlParse
 * subclass by host and path, parses the string, and then attaches a RouteClassInfo whose url
 * contains the model's module URL. navigation reads that info, the jump type, the flags and the
 * extras, and then goes back, goes home or starts an Activity through PageManager. The singleton's
 * fields are shared by every caller.
 */
package com.torvivo.router.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvivo.router.callback.NavigationCallback;
import com.torvivo.router.callback.RouteInterceptor;
import com.torvivo.router.model.JumpType;
import com.torvivo.router.model.RouteClassInfo;
import com.torvivo.router.model.URLModel;
import com.torvivo.router.page.AppManager;
import com.torvivo.router.page.PageManager;
import com.torvivo.router.urlParse.UrlParse;
import com.torvivo.router.urlParse.UrlParseNative;
import com.torvivo.router.urlParse.UrlParsePre;
import com.torvivo.router.urlParse.UrlParseRemoteWeb;
import com.torvivo.router.urlParse.UrlParseWeb;
import com.torvivo.router.utils.AssertUtils;
import com.torvivo.router.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * Page导航器，用于初始化、解析URl
 * 然后牵引到相应的页面去
 */
public final class XbRoute {
    /**
     * 日志签名
     */
    private static final String TAG = "XbRoute";

    /**
     * 不存在的URL格式
     */
    private static final String wrongUrl = "xbapp://m.router.example/wrongpath/wrongpath?option=open";
    /**
     * 单例导航路实例对象
     */
    private static final XbRoute INSTANT = new XbRoute();

    /**
     * android程序上下文
     */
    private Context mContext;
    /**
     * URL拦截
     */
    private RouteInterceptor mInterceptor;

    /**
     * 全路由表
     */
    private Map<String, List<RouteClassInfo>> routeClassMap;

    /**
     * URL解析器
     */
    private UrlParse urlParse;

    /**
     * 应用内路由的host
     */
    private final String HOST = "m.router.example";
    /**
     * 插件使用的应用内路由host，与HOST同一张路由表
     */
    private final String APP_HOST = "m.torvivo.hk";
    /**
     * 本地webview页面的path
     */
    private final String PATH = "/webview/webview";
    /**
     * 远程webview页面的path
     */
    private final String REMOTE_PATH = "/webview/remoteWeb";


    /**
     * 单例模式，在jvm进行第一次类加载时创建实例化对象
     */
    private XbRoute() {
    }

    /**
     * 获取单例模式
     *
     * @return INSTANT
     */
    public static XbRoute getInstance() {
        return INSTANT;
    }

    /**
     * 初始化路由表
     *
     * @param application application
     * @param tableName   路由表assets下面的json格式文件名
     */
    public void initRouteTable(Application application, String tableName) {
        mContext = application;
        AppManager.getInstance().registerActivityLifecycleCallbacks(application);
        // The table is keyed by module name, the first path segment. build throws until this has
        // run.
        routeClassMap = AssertUtils.getArouteInfo(mContext, tableName);
    }

    /**
     * @param url URL字符参数
     * @return 返回URL模型
     */
    public URLModel build(String url) {
        if (TextUtils.isEmpty(url)) {
            return URLModel.newEmptyInstant();
        }
        // 解析url中的host和path
        Uri uri = Uri.parse(url);
        String schemes = uri.getHost();
        String path = uri.getPath();

        // It stays null when the parsed string has no host, and the method then returns an empty
        // model.
        URLModel urlModel = null;
        if (!TextUtils.isEmpty(schemes)) {
            if (HOST.equals(schemes) || APP_HOST.equals(schemes)) {
                // 解析URL中的path为webview的URL解析成UrlModel
                if (PATH.equals(path)) {
                    urlParse = new UrlParseWeb();
                    urlModel = urlParse.parseUrl(url);
                } else if (REMOTE_PATH.equals(path)) {
                    urlParse = new UrlParseRemoteWeb();
                    urlModel = urlParse.parseUrl(url);
                } else {
                    urlParse = new UrlParseNative();
                    urlModel = urlParse.parseUrl(url);
                }
            } else {
                // 其他URL也统一转成UrlModel
                urlParse = new UrlParsePre();
                // Any other host goes through UrlParsePre, which maps the route onto the webview
                // module.
                urlModel = urlParse.parseUrl(url);
            }
        }
        if (urlModel == null) {
            return URLModel.newEmptyInstant();
        }
        // This is checked only after parsing, so an empty or host-less url still returns an empty
        // model before initRouteTable has run.
        if (routeClassMap == null) {
            throw new ExceptionInInitializerError("请先初始化路由表,路由表json文件存放在assets目录下");
        }
        String moduleName = urlModel.getModuleName();

        if (moduleName != null) {
            List<RouteClassInfo> list = routeClassMap.get(moduleName);
            if (list != null) {
                // Matching is by substring and later matches overwrite earlier ones, so the last
                // entry whose url contains the module URL wins. With no match the model has no
                // RouteClassInfo and navigation opens nothing.
                for (RouteClassInfo classInfo : list) {
                    if (classInfo.url.contains(urlModel.getModuleUrl())) {
                        urlModel.setRouteClassInfo(classInfo);
                    }
                }
            } else {
                // An unknown module name is answered with the model built from wrongUrl instead of
                // null.
                return build(wrongUrl);
            }
        }
        return urlModel;
    }

    /**
     * 通过URLModel对象将界面牵引到目标的Activity中对应的业务功能页面
     *
     * @param context         android程序上下文
     * @param urlModel        解析器解析好的URL对象
     * @param requestCode     请求码
     * @param callback        路由Page导航回调
     */
    public void navigation(Context context, URLModel urlModel, int requestCode, NavigationCallback callback) {
        // A null context falls back to the application context from initRouteTable. That context
        // is not an Activity, so it gets FLAG_ACTIVITY_NEW_TASK below unless the model sets its
        // own flags.
        if (context == null) {
            context = mContext;
        }

        // 为空返回上一个页面
        if (urlModel == null || urlModel.getUrl() == null) {
            // A null model, or one without a url, pops back through PageManager and reports onLost
            // with that possibly null model.
            PageManager.getInstance().goBack();
            if (callback != null)
                callback.onLost(urlModel);
            return;
        }

        // 路由拦截，不执行跳转
        if (mInterceptor != null && mInterceptor.onIntercept(context, urlModel)) {
            // When the interceptor returns true, navigation ends here with no callback at all.
            return;
        }

        if (callback != null) {
            callback.onFound(urlModel);
        }

        // Without a RouteClassInfo the method ends after onFound, and neither onArrival nor onLost
        // is called.
        if (urlModel.getRouteClassInfo() != null) {
            Intent intent;
            try {
                // GOBACK and HOME ignore the class and hand PageManager the origin_url extra that
                // every parser stores.
                if (JumpType.GOBACK.equals(urlModel.getJumpType())) {
                    String originValue = urlModel.getExtras().getString("origin_url");
                    PageManager.getInstance().goBack(originValue);
                } else if (JumpType.HOME.equals(urlModel.getJumpType())) {
                    String originValue = urlModel.getExtras().getString("origin_url");
                    PageManager.getInstance().goHome(originValue);
                } else {
                    // The class name comes from the route table. A ClassNotFoundException lands in
                    // the catch below, which shows a toast and reports onLost.
                    intent = new Intent(context, Class.forName(urlModel.getRouteClassInfo().aclass));
                    intent.putExtras(urlModel.getExtras());

                    // -1 means the flags were not set; any other value replaces all flags on the
                    // intent.
                    int flags = urlModel.getFlags();
                    if (-1 != flags) {
                        // 非默认值，使用框架设置的值
                        intent.setFlags(flags);
                    } else if (!(context instanceof Activity)) {
                        // 如果调用jump的对象是一个非activity并且flags没有改变的情况下，增加FLAG_ACTIVITY_NEW_TASK标记位
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // POP discards whatever flags were set above and keeps FLAG_ACTIVITY_NEW_TASK
                    // alone.
                    if (JumpType.POP.equals(urlModel.getJumpType())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // 创建出来的Activity不保留在历史栈中
                    if (!urlModel.isAddaddBackStack()) {
                        // addFlags combines NO_HISTORY with the flags chosen above.
                        // isAddaddBackStack comes from the _abs query parameter and defaults to
                        // true.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }
                    PageManager.getInstance().openPage(urlModel, requestCode, context, intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LOG.e(TAG, ex.toString());
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
                if (callback != null)
                    callback.onLost(urlModel);
                return;
            }
            // onArrival fires only after GOBACK, HOME or openPage returns without throwing.
            if (callback != null)
                callback.onArrival(urlModel);
        }
    }

    /**
     * It returns the singleton so calls can be chained. It replaces any earlier interceptor, and
     * the new one applies to every later navigation.
     */
    public XbRoute setInterceptor(RouteInterceptor mInterceptor) {
        this.mInterceptor = mInterceptor;
        return this;
    }
}
