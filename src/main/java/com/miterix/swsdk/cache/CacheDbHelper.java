/*
 * Opens the cache database at version 1 and creates its single table on first use, with one column
 * per CacheItemInfo field; upgrades leave the schema as it is.
 */
package com.miterix.swsdk.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbHelper extends SQLiteOpenHelper {
    public CacheDbHelper(Context context) {
        this(context, "oifi_info_cache");
    }

    private CacheDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table  if not exists oifi_info_cache(sci TEXT ,crl INTEGER ,cri INTEGER ,ets INTEGER ,count INTEGER ,last INTEGER )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
