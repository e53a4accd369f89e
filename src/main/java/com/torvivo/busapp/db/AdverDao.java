/*
 * SQLite store for splash ads. Static methods sit behind one lazily opened singleton helper, and a
 * single table is created on first open. getAd picks the ad that is live now.
 */
package com.torvivo.busapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvivo.app.XBApp;
import com.torvivo.commom.http.network.bean.SplashAdBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 闪屏广告: the ads fetched by AdverUtil, with their images' local paths
 */
public class AdverDao extends SQLiteOpenHelper {
    private static final String TABLE = "splash_ad";
    private static AdverDao instance;

    private AdverDao(Context context) {
        super(context, "adver.db", null, 1);
    }

    /**
     * synchronized so two threads cannot create two helpers; it uses the app context, so no
     * activity is held.
     */
    private static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new AdverDao(XBApp.getContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (AD_ID TEXT, NAME TEXT, POSITION_ID TEXT, PIC_URL TEXT,"
                + " PIC_GOTO TEXT, START_TIME TEXT, END_TIME TEXT)");
    }

    /**
     * Empty; with version 1 there is no earlier schema to move from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void clearAd() {
        // Deletes every row; the table itself stays.
        db().delete(TABLE, null, null);
    }

    public static void insertAd(SplashAdBean ad) {
        ContentValues values = new ContentValues();
        values.put("AD_ID", ad.getAD_ID());
        values.put("NAME", ad.getNAME());
        values.put("POSITION_ID", ad.getPOSITION_ID());
        values.put("PIC_URL", ad.getPIC_URL());
        values.put("PIC_GOTO", ad.getPIC_GOTO());
        values.put("START_TIME", ad.getSTART_TIME());
        values.put("END_TIME", ad.getEND_TIME());
        db().insert(TABLE, null, values);
    }

    /**
     * The stored ad showing now (times "yyyy-MM-dd HH:mm:ss") whose image was saved, or null
     */
    public static SplashAdBean getAd() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Times are compared as strings, and the fixed, zero-padded format makes string order
        // match time order, so 09:30:00 sorts before 10:00:00. A NULL or empty PIC_URL fails the
        // <> test, and of several live ads the one that started last wins.
        try (Cursor c = db().rawQuery("SELECT AD_ID, NAME, POSITION_ID, PIC_URL, PIC_GOTO, START_TIME, END_TIME FROM " + TABLE
                + " WHERE PIC_URL <> '' AND START_TIME <= ? AND END_TIME >= ? ORDER BY START_TIME DESC LIMIT 1", new String[]{now, now})) {
            if (!c.moveToFirst()) {
                return null;
            }
            SplashAdBean ad = new SplashAdBean();
            // Column indexes follow the SELECT list above.
            ad.setAD_ID(c.getString(0));
            ad.setNAME(c.getString(1));
            ad.setPOSITION_ID(c.getString(2));
            ad.setPIC_URL(c.getString(3));
            ad.setPIC_GOTO(c.getString(4));
            ad.setSTART_TIME(c.getString(5));
            ad.setEND_TIME(c.getString(6));
            return ad;
        }
    }
}
