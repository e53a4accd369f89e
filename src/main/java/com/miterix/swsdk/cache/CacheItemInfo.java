/*
 * Holds one cache-table row in memory; toString uses the table's column names as keys, so a log
 * line maps directly onto the stored row, and CacheManager fills these objects and keys them by
 * soundCode.
 */
package com.miterix.swsdk.cache;

public final class CacheItemInfo {
    /**
     * 缓存列：声波数据
     */
    public String soundCode;

    /**
     * 缓存列：中继次数上限
     */
    public int relayLimit;

    /**
     * 缓存列：中继时间间隔
     */
    public int relayInterval;

    /**
     * 缓存列：过期时间
     */
    public long expireTime;

    /**
     * 缓存列：命中次数
     */
    public int hitCount;

    /**
     * 缓存列：最近中继时间
     */
    public long lastTime;

    @Override
    public final String toString() {
        return "CacheItemInfo{" +
                "sci='" + soundCode + '\'' +
                ", crl=" + relayLimit +
                ", cri=" + relayInterval +
                ", ets=" + expireTime +
                ", count=" + hitCount +
                ", last=" + lastTime +
                '}';
    }
}
