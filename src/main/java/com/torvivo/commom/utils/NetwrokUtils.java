/*
 * Reports whether the device has an active network that ConnectivityManager marks as available,
 * and returns false when there is no active network.
 */
package com.torvivo.commom.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetwrokUtils {
    /**
     * 得到网络状态
     */
    public static boolean isConnected(Context context) {
        boolean flag = false;
        //得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //去进行判断网络是否连接
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        return flag;
    }
}
