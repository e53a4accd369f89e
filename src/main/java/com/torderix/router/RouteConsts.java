/*
 * Holds the router's preference keys, link schemes, page routes and fixed urls as static fields.
 * Most of them are plain non-final statics, so the host app can change them at runtime through the
 * setters. RouteDispatchActivity and Router read the current value on each use, so a change only
 * affects links handled after it. The BWT values are route names that Router resolves through its
 * name map, while the msx values are full urls.
 */
package com.torderix.router;

public class RouteConsts {

    // SharedPreferences key
    public static final String SP_FILE_NAME = "basebiz";
    /**
     * Together with SP_FILE_NAME, this locates the md5 that Router compares with the md5 it cached
     * last; a new value makes Router reload its route files instead of reading its cache.
     */
    public static final String SP_ROUTE_KEY = "route_md5";

    /**
     * Last path segment of the zip archive that Router opens when no unpacked route files exist.
     */
    public static final String mRouteFileName = "routerFlie";

    // msx 协议头
    public static String APP_SCHEME = "msx";

    // 支付宝授权 协议头
    public static String ALIPAY_AUTH_SCHEME = "msxauthalipay";

    // 苏宁授权 协议头
    public static String SUNING_AUTH_SCHEME = "msxauthsuning";

    // 支付宝授权返回URL
    public static String ALIPAY_AUTH_RETURN_URL = "BWTPaymentManagement";

    // 苏宁授权返回URL
    public static String SUNING_AUTH_RETURN_URL = "BWTPaymentManagement";

    // 404 page
    public static final String BWT_404_CLASS = "com.torderix.metro.base.PageNotFoundActivity";

    // WebView 默认地址
    public static final String ROUTE_WEBVIEW_DEFAULT = "msx://m.app.example/webview";

    // 登录
    public static String URL_LOGIN = "BWTLoginPage";

    // 指纹登录
    public static String URL_LOGIN_BY_FINGERPRINT = "BWTLoginTouchIDPage";

    // 实名认证
    public static String URL_REAL_NAME = "BWTAuthSelectPage";

    // 我要评分
    public static String URL_GIVE_MARK = "BWTGiveAMark";
    //添加银行卡
    public static String URL_ADD_BANK_CARD = "BWTBindBankCardPage";
    // 支付管理界面(选择关联银行卡)
    public static String URL_PAY_MANAGER = "BWTPaymentManagement";
    // 我的行程（行程列表）
    public static String URL_MY_TRIP = "BWTTravelListPage";
    // 授权实名认证
    public static String URL_UNION_REAL_NAME = "BWTAuthIDPage";
    // 苏宁授权绑定
    public static String URL_SUNING_SIGN = "BWTSUNINGSignPage";


    /**
     * Target of every link that RouteDispatchActivity allows; the real destination travels as an
     * extra.
     */
    public static String URL_HOME_PAGE = "msx://m.app.example/main/tab";

    /**
     * Setters overwrite the shared static, so every later reader sees the new value.
     */
    public static void setUrlHomePage(String urlHomePage) {
        com.torderix.router.RouteConsts.URL_HOME_PAGE = urlHomePage;
    }

    public static void setUrlRealName(String urlRealName) {
        com.torderix.router.RouteConsts.URL_REAL_NAME = urlRealName;
    }

    public static void setUrlAddBankCard(String urlAddBankCard) {
        com.torderix.router.RouteConsts.URL_ADD_BANK_CARD = urlAddBankCard;
    }

    public static void setUrlLogin(String urlLogin) {
        com.torderix.router.RouteConsts.URL_LOGIN = urlLogin;
    }

    /**
     * Scheme getters are read on each dispatch, so a changed scheme applies to the next incoming
     * link.
     */
    public static String getAppScheme() {
        return APP_SCHEME;
    }

    public static void setAppScheme(String appScheme) {
        com.torderix.router.RouteConsts.APP_SCHEME = appScheme;
    }

    public static String getAlipayAuthScheme() {
        return ALIPAY_AUTH_SCHEME;
    }

    public static void setAlipayAuthScheme(String alipayAuthScheme) {
        com.torderix.router.RouteConsts.ALIPAY_AUTH_SCHEME = alipayAuthScheme;
    }

    public static String getSuningAuthScheme() {
        return SUNING_AUTH_SCHEME;
    }

    public static void setSuningAuthScheme(String suningAuthScheme) {
        com.torderix.router.RouteConsts.SUNING_AUTH_SCHEME = suningAuthScheme;
    }

    public static String getAlipayAuthReturnUrl() {
        return ALIPAY_AUTH_RETURN_URL;
    }

    public static void setAlipayAuthReturnUrl(String alipayAuthReturnUrl) {
        com.torderix.router.RouteConsts.ALIPAY_AUTH_RETURN_URL = alipayAuthReturnUrl;
    }

    public static String getSuningAuthReturnUrl() {
        return SUNING_AUTH_RETURN_URL;
    }

    public static void setSuningAuthReturnUrl(String suningAuthReturnUrl) {
        com.torderix.router.RouteConsts.SUNING_AUTH_RETURN_URL = suningAuthReturnUrl;
    }


}
