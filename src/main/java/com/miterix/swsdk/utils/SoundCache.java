/*
 * Throttles resolve requests per service id (oifiId): a request is refused when the same id was
 * accepted within the last few seconds. acceptRequest records or refreshes an entry for each
 * accepted id. updateCache later attaches the server result, whose interval field sets that id's
 * window, or drops the entry when the result is an error. Entries live in one static list of at
 * most ten, guarded by the class lock.
 */
package com.miterix.swsdk.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miterix.swsdk.bean.CachedSound;
import com.miterix.swsdk.bean.HandlerData;
import com.miterix.swsdk.bean.SoundData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 如果短期内收到多个声音信号, 避免同时提交多个后台解析请求。
 */

public final class SoundCache {

    private static List<CachedSound> entries;
    private static int maxSize = 10;

    static {
        entries = new ArrayList<>(maxSize + 1);
    }

    /**
     * 是否接收声音请求，请此函数充分准备好数据，比如声音时间戳，方案id等。
     */
    public static synchronized boolean acceptRequest(@NonNull HandlerData handlerData) {
        long timestamp = handlerData.getTimeStamp();
        String oifiId = handlerData.getOifiId();

        if (TextUtils.isEmpty(oifiId)) {
            // Requests without an oifiId are always accepted and never cached.
            return true;
        }

        int count = entries.size();
        if (count <= 0) {
            entries.add(new CachedSound(handlerData));
            return true;
        }

        // Scans from the newest entry back; ids match ignoring case, and the first match decides.
        for (int i = count - 1; i >= 0; i--) {
            CachedSound cachedSound = entries.get(i);
            if (cachedSound != null) {
                // 默认有效间隔（秒）
                int validTimeInterval = 5;
                long updateTimestamp = cachedSound.updateTime;

                if (cachedSound.soundData != null && cachedSound.soundData.interval > 0) {
                    validTimeInterval = cachedSound.soundData.interval;
                }
                // For example, with no result yet the window is 5 s: a request stamped 20000 ms
                // against an entry updated at 17000 ms (3000 < 5000) is refused, while one stamped
                // 22500 is accepted.
                long validIntervalMillis = validTimeInterval * 1000;      //转换成毫秒

                if (cachedSound.getOifiId().equalsIgnoreCase(oifiId)) {
                    // 此oifiId的服务，发送声音时在有效任期内，不重复发送
                    if (timestamp - updateTimestamp >= validIntervalMillis) {
                        // The expired entry is reused for the new request and its old result is
                        // cleared, so the default 5 s window applies until updateCache runs again.
                        cachedSound.setHandlerData(handlerData);
                        cachedSound.setSoundData(null);
                        return true;
                    }
                    return false;
                }
            }
        }

        // 缓存中没有相同的oifiId。判断缓存大小。
        if (entries.size() >= maxSize) {
            // 如果超过最大缓存，移除时间最久的。如果没有完成的，移除列表第一个。
            Collections.sort(entries, new Comparator<CachedSound>() {
                @Override
                public int compare(CachedSound o1, CachedSound o2) {
                    if (o1.soundData == null) {
                        return 1;
                    }
                    if (o2.soundData == null) {
                        return -1;
                    }
                    return (int)((o1.updateTime - o2.updateTime) / 1000);
                }
            });
            entries.remove(0);
        }
        entries.add(new CachedSound(handlerData));

        return true;
    }

    public static synchronized boolean updateCache(String oifiId, SoundData soundData) {
        // An error result removes the id's entry so the next request for it is accepted at once;
        // the return value tells whether an entry was found.
        if (soundData.isDataError()) {
            String reason = soundData.toJson(false);
            new StringBuilder("removeCacheData oifiId: ").append(oifiId).append(" ,reason is ").append(reason);

            for (int i = entries.size() - 1; i >= 0; i--) {
                CachedSound cachedSound = entries.get(i);
                if (cachedSound != null && cachedSound.getOifiId().equalsIgnoreCase(oifiId)) {
                    entries.remove(i);
                    return true;
                }
            }
            return false;
        }

        int count = entries.size();
        for (int i = count - 1; i >= 0; i--) {
            CachedSound cachedSound = entries.get(i);
            if (cachedSound != null && cachedSound.getOifiId().equalsIgnoreCase(oifiId)) {
                cachedSound.setSoundData(soundData);
                return true;
            }
        }

        return false;
    }

    public static synchronized void clearCache() {
        String oifiId = null;
        if (TextUtils.isEmpty(oifiId)) {
            entries.clear();
        } else {
            int count = entries.size();
            for (int i = 0; i < count; i++) {
                CachedSound item = entries.get(i);
                if (item.getOifiId().equalsIgnoreCase(oifiId)) {
                    entries.remove(i);
                    break;
                }
            }
        }
    }
}
