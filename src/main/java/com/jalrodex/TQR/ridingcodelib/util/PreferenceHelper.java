/*
 * Stores typed values in one private SharedPreferences file named by prefsName, choosing the typed
 * call from the runtime type of the value or default. Every put, get and clear reopens the file
 * through initPrefs, so no setup call is needed first. Writes go through EditorCompat, which uses
 * apply when it exists and commit otherwise.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceHelper {
    /**
     * Shared by every call and reassigned on each one.
     */
    private static SharedPreferences prefs;
    /**
     * Public and mutable; changing it sends later calls to a different file.
     */
    public static String prefsName = "ridingCodeCache";
    /**
     * 初始化缓存文件的名称
     *
     * @param context   上下文对象
     */
    public static void initPrefs(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 存储缓存文件
     */
    public static void put(String key, Object value, Context context) {
        initPrefs(context);
        Editor editor = prefs.edit();
        // The value's class picks the typed setter. Any other object is stored as its toString,
        // and a null value throws NullPointerException there.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 获取数据缓存
     */
    public static Object get(String key, Object value, Context context) {
        initPrefs(context);
        // The default's class picks the typed getter, so a key must be read with a default of the
        // type it was stored with, or SharedPreferences throws ClassCastException. A default of
        // any other type, or null, returns null.
        if (value instanceof String) {
            return prefs.getString(key, (String) value);
        } else if (value instanceof Integer) {
            return Integer.valueOf(prefs.getInt(key, ((Integer) value).intValue()));
        } else if (value instanceof Boolean) {
            return Boolean.valueOf(prefs.getBoolean(key, ((Boolean) value).booleanValue()));
        } else if (value instanceof Float) {
            return Float.valueOf(prefs.getFloat(key, ((Float) value).floatValue()));
        } else if (value instanceof Long) {
            return Long.valueOf(prefs.getLong(key, ((Long) value).longValue()));
        } else {
            return null;
        }
    }

    /**
     * 清空缓存文件
     *
     * @param context 上下文对象
     */
    public static void clear(Context context) {
        initPrefs(context);
        Editor editor = prefs.edit();
        // Removes every key in the file, including APP_USER_ID, which callers put back themselves.
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 通过反射调用apply，不可用时使用commit
     */
    private static class EditorCompat {
        /**
         * Looked up once when the class loads; it is null when Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> clz = Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void applyOrCommit(Editor editor) {
            if (applyMethod != null) {
                try {
                    // apply writes in the background and reports no result. Any reflection failure
                    // falls through to commit below, which writes synchronously.
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e2) {
                } catch (InvocationTargetException e3) {
                }
            }
            editor.commit();
        }
    }
}
