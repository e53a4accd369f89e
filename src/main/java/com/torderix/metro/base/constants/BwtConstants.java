/*
 * Holds constants shared across modules: a city id, server error codes that BaseApiErrorConsumer
 * matches, the download address prefix and a mutable release flag. BaseModule sets that flag at
 * startup from the registry's debug flag.
 */
package com.torderix.metro.base.constants;

/**
 * <p>  项目常用静态变量
 */

public class BwtConstants {
    public static final int CITY_WX = 3202;
    public static final String VERSION_UPDATE = "0088";//应用有新版本
    public static final String TOKEN_OVERDUE = "0005";//token失效
    public static boolean IS_RELEASE = true; //是否是正式发布环境 默认是

    public static boolean isIsRelease() {
        return IS_RELEASE;
    }

    public static void setIsRelease(boolean isRelease) {
        IS_RELEASE = isRelease;
    }

    // 应用宝下载地址，后接包名
    public static final String DOWNLOAD_URL_YINGYONGBAO_NO_PKGNAME = "http://a.app.qq.com/o/simple.jsp?pkgname=";
}
