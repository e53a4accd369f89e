/*
 * Keeps an in-memory copy of the cache table in a map keyed by sound code, backed by one writable
 * database that opens when the singleton is first created. refresh first deletes rows whose expiry
 * falls outside today's local day, then reloads every remaining row into items, replacing the old
 * contents. Until refresh runs, the map is empty.
 */
package com.miterix.swsdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 中继策略存取管理
 *
 */
public final class CacheManager {
    @SuppressLint("StaticFieldLeak")
    private static CacheManager instance;
    /**
     * 缓存数据项
     */
    public Map<String, CacheItemInfo> items = new HashMap<>(100);
    public final SQLiteDatabase database;

    private CacheManager(Context context) {
        database = new CacheDbHelper(context).getWritableDatabase();
        items.clear();
    }

    /**
     * Only the first Context passed in is used to open the database; later calls return the same
     * instance whatever Context they pass.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public final synchronized void refresh() {
        if (database != null) {
            deleteItems(database);

            items.clear();
            Cursor cursor = database.query("oifi_info_cache", null, null, null, null, null, null);

            int indexSci = cursor.getColumnIndex("sci");
            int indexCrl = cursor.getColumnIndex("crl");
            int indexCri = cursor.getColumnIndex("cri");
            int indexEts = cursor.getColumnIndex("ets");
            int indexCount = cursor.getColumnIndex("count");
            int indexLast = cursor.getColumnIndex("last");

            while (cursor.moveToNext()) {
                CacheItemInfo item = new CacheItemInfo();
                item.soundCode = cursor.getString(indexSci);
                item.relayLimit = cursor.getInt(indexCrl);
                item.relayInterval = cursor.getInt(indexCri);
                item.expireTime = cursor.getLong(indexEts);
                item.hitCount = cursor.getInt(indexCount);
                item.lastTime = cursor.getLong(indexLast);

                // Rows sharing a sound code overwrite one another, so the last row read wins.
                items.put(item.soundCode, item);
            }

            cursor.close();
        }
    }

    // 删除 ets 不在今天范围内的缓存项
    private void deleteItems(SQLiteDatabase db) {
        if (db != null) {
            long from = startOfToday();
            long to = endOfToday();
            String fromStr = from + "";
            String toStr = to + "";
            // A row whose ets is yesterday at 23:00 falls below from and is deleted; one at today
            // 10:00 is kept, and both bounds themselves are kept.
            db.delete("oifi_info_cache", "ets <? or ets>?", new String[]{fromStr, toStr});
        }
    }

    public static long startOfToday() {
        Calendar cal = Calendar.getInstance();
        // AM with HOUR 0 gives local midnight at the start of the current day.
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long endOfToday() {
        Calendar cal = Calendar.getInstance();
        // PM with HOUR 11 gives 23:59:59.999 local time, the last millisecond of today.
        cal.set(Calendar.AM_PM, Calendar.PM);
        cal.set(Calendar.HOUR, 11);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }
}
