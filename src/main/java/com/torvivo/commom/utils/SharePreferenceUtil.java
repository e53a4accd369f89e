/*
 * Wraps three SharedPreferences files. "ad" holds a ';'-joined name list under ALL_NAMES plus
 * per-code URLs, GOTO_URL holds per-code goto URLs, and SP_NAME holds generic string values. The
 * typed loaders read a string through load and parse it, returning the caller's default when the
 * string is missing or unparsable. Every write uses commit, so it reaches storage before the
 * method returns, and only the SP_NAME methods are synchronized on the class.
 */
package com.torvivo.commom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharePreferenceUtil {

    public static final String ALL_NAMES= "ALL_NAMES";
    public static final String GOTO_URL= "goto_url";

    /**
     * Replaces the whole ALL_NAMES list with key, unlike saveAllNames, which appends to it; a null
     * key leaves the list unchanged.
     */
    public static void saveAllOne(Context cx, String key){

        SharedPreferences preferences = cx.getSharedPreferences("ad", Context.MODE_PRIVATE);

        if(key != null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ALL_NAMES, key);
            editor.commit();
        }
    }

    public static void saveAllNames(Context cx, String table, String name){

        SharedPreferences preferences = cx.getSharedPreferences("ad", Context.MODE_PRIVATE);

        if(name != null){
            String names = preferences.getString(ALL_NAMES, "");
            // Whole entries of the ";"-separated list are compared, so "ab" is added even
            // when "abc" is stored.
            if(!(";" + names + ";").contains(";" + name + ";")){
                // The separator goes only between entries: starting from "", adding "a" gives "a",
                // then adding "b" gives "a;b".
                if(names.length() > 0){
                    names = names + ";";
                }
                names = names + name;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(ALL_NAMES, names);
                editor.commit();
            }
        }
    }

    /**
     * split drops trailing empty pieces, yet an empty list still returns one element, "", so
     * callers see a length of 1 when no names are stored.
     */
    public static String[] getNames(Context cx){

        SharedPreferences preferences = cx.getSharedPreferences("ad", Context.MODE_PRIVATE);
        String names = preferences.getString(ALL_NAMES, "");
        String[] strings = names.split(";");
        return strings;
    }

    /**
     * Codes share the "ad" file with the name list, so a filedCode equal to ALL_NAMES would
     * overwrite that list.
     */
    public static void saveUrl(Context cx, String filedCode, String adUrl){

        SharedPreferences preferences = cx.getSharedPreferences("ad", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(filedCode, adUrl);
        editor.commit();
    }

    public static void saveGotoUrl(Context cx, String fieldCode, String gotoUrl){

        SharedPreferences preferences = cx.getSharedPreferences(GOTO_URL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(fieldCode, gotoUrl);
        editor.commit();
    }

    /**
     * A code that was never saved returns "" rather than null.
     */
    public static String getGotoUrl(Context cx, String fieldCode){

        SharedPreferences preferences = cx.getSharedPreferences(GOTO_URL, Context.MODE_PRIVATE);
        String gotoUrl = preferences.getString(fieldCode, "");
        return gotoUrl;
    }

    public static String getUrl(Context cx, String filedCode){

        SharedPreferences preferences = cx.getSharedPreferences("ad", Context.MODE_PRIVATE);
        String url = preferences.getString(filedCode, "");
        return url;
    }

    /**
     * This is the backing file for load, save, clear and clearAll, kept separate from the "ad" and
     * GOTO_URL files.
     */
    static final String SP_NAME = "SPConfigUtil";

    /**
     * 加载一个Long类型元素
     *
     * @param key
     * @return
     */
    public synchronized static long loadLong(Context context, String key, long defaultValue)
    {
        // A missing key gives null, which parseLong rejects, so the default comes back and the
        // exception's stack trace is printed; loadInt behaves the same way.
        long result = defaultValue;
        String str = load(context, key);
        try
        {
            result = Long.parseLong(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载一个Int类型元素
     *
     * @param key
     * @return
     */
    public synchronized static int loadInt(Context context, String key, int defaultValue)
    {
        int result = defaultValue;
        String str = load(context, key);
        try
        {
            result = Integer.parseInt(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载一个boolean类型元素
     *
     * @param key
     * @return
     */
    public synchronized static boolean loadBoolean(Context context, String key, boolean defaultValue)
    {
        boolean result = defaultValue;
        String str = load(context, key);
        try
        {
            // An empty or missing value keeps the default. Any other text except "true", in any
            // letter case, gives false; for example "yes" gives false.
            if(!TextUtils.isEmpty(str)){
                result = Boolean.parseBoolean(str);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载一个元素
     *
     * @param key
     * @return
     */
    public synchronized static String load(Context context, String key)
    {
        String result = null;
        // A null context gives null, which the typed loaders turn into their default.
        if (context == null)
        {
            return null;
        }
        try
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            result = sharedPreferences.getString(key, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存一个元素
     *
     * @param key
     * @param value
     */
    public synchronized static void save(Context context, String key, String value)
    {
        // A null value is ignored rather than removing the key; clear is the way to remove one.
        if (context == null || value == null)
        {
            return;
        }
        try
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除一个元素
     *
     * @param key
     */
    public static synchronized void clear(Context context, String key)
    {
        // Unlike load and save, there is no null check here: a null context throws inside the try
        // and is only printed.
        try
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除存储
     */
    public static synchronized void clearAll(Context context)
    {
        try
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // This removes every key in the SP_NAME file only; the "ad" and GOTO_URL files are
            // untouched.
            editor.clear();
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
