/*
 * Holds cache durations in milliseconds: 24*60*60*1000 = 86,400,000 for server IPs and 600,000 for
 * handler data, plus the cache file name.
 */
package com.miterix.swsdk;

import androidx.annotation.Keep;

@Keep
public interface Parameters {
    /**
     * 服务器地址IP缓存有效时长
     */
    int SOCKET_SERVER_IP_VALID_DURATION = 24 * 60 * 60 * 1000;

    /**
     * handler声波数据缓存有效时长
     */
    int HANDLER_DATA_VALID_DURATION = 10 * 60 * 1000;

    /**
     * handler声波数据缓存文件名
     */
    String HANDLER_DATA_FILENAME = "handler_data_info.txt";
}
