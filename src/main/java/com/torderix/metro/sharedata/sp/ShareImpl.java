/*
 * Implements ShareSettings over one private SharedPreferences file, and also saves and loads
 * Java-serialized objects at file paths. Every setter commits synchronously. Every call swallows
 * exceptions, so callers get default values or silent no-ops instead of errors. For example, a
 * getter returns defValue when the key was stored with a different type.
 */
package com.torderix.metro.sharedata.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * ShareSettings 实现类
 */

final class ShareImpl implements ShareSettings {

    private SharedPreferences mSharedPref;
    private static final String TAG = "ShareImpl";

    public ShareImpl(final Context context, final String name) {
        // MODE_PRIVATE limits the file to this app; the same name opens the same underlying
        // preferences.
        mSharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSetted(final String key) {
        return mSharedPref.contains(key);
    }

    @Override
    public void setSetting(final String key, final boolean value) {
        try {
            SharedPreferences.Editor ed = mSharedPref.edit();
            ed.putBoolean(key, value);
            // commit blocks the calling thread until the value is written; its boolean result is
            // discarded here and in the other setters.
            ed.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void setSetting(final String key, final int value) {
        try {
            SharedPreferences.Editor ed = mSharedPref.edit();
            ed.putInt(key, value);
            ed.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void setSetting(final String key, final float value) {
        try {
            SharedPreferences.Editor ed = mSharedPref.edit();
            ed.putFloat(key, value);
            ed.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void setSetting(final String key, final long value) {
        try {
            SharedPreferences.Editor ed = mSharedPref.edit();
            ed.putLong(key, value);
            ed.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void setSetting(final String key, final String value) {
        String filtValue = value;
        if (null != filtValue) {
            // NUL characters are stripped before saving, so "a\0b" is stored as "ab".
            filtValue = filtValue.replace("\0", "");
        }
        try {
            SharedPreferences.Editor ed = mSharedPref.edit();
            // A null value is passed through; SharedPreferences treats putString with null the
            // same as removing the key.
            ed.putString(key, filtValue);
            ed.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        boolean value = defValue;
        try {
            // getBoolean throws ClassCastException when the key holds a non-boolean; catching it
            // returns defValue, and the other typed getters behave the same way.
            value = mSharedPref.getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public int getInt(final String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(final String key, final int defValue) {
        int value = defValue;
        try {
            value = mSharedPref.getInt(key, defValue);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public float getFloat(final String key) {
        // The int literal 0 widens to 0.0f.
        return getFloat(key, 0);
    }

    @Override
    public float getFloat(final String key, final float defValue) {
        float value = defValue;
        try {
            value = mSharedPref.getFloat(key, defValue);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public long getLong(final String key) {
        return getLong(key, 0);
    }

    @Override
    public long getLong(final String key, final long defValue) {
        long value = defValue;
        try {
            value = mSharedPref.getLong(key, defValue);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public String getString(final String key) {
        // The default is null, so a missing key yields null rather than "".
        return getString(key, null);
    }

    @Override
    public String getString(final String key, final String defValue) {
        String value = defValue;
        try {
            value = mSharedPref.getString(key, defValue);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 传入一个object对象进行保存在本地，保存一个对象和读取对象必须要一一对应
     * 如果保存一个地址a，然后读取地址b，是不会有任何数据的
     *
     * @param fileKey 保存文件的路径
     * @param object  保存的对象，此对象必须要实现{@link java.io.Serializable}接口，
     *                否则保存不了
     */
    @Override
    public void saveObject(String fileKey, Object object) {
        ObjectOutputStream oos = null;
        try {
            File file = new File(fileKey);
            // fileKey is a filesystem path, not a preference key, and readObject must be given the
            // same path. The old file is deleted before writing starts, so a failed write leaves
            // no old data behind.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            oos = new ObjectOutputStream(
                    new FileOutputStream(file));
            // writeObject throws NotSerializableException for objects that do not implement
            // Serializable, and that exception is swallowed here.
            oos.writeObject(object);
            oos.flush();
        } catch (Exception e) {
        } finally {
            // The finally block closes the stream on every path, including after a failed write.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {

                }
            }
        }
    }

    @Override
    public Object readObject(String fileKey) {
        // Null is returned for a missing file, unreadable data or a class that cannot be resolved,
        // so a failure cannot be told apart from a stored null.
        Object value = null;
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(fileKey));
            value = ois.readObject();
        } catch (Exception e) {

        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {

                }
            }
        }
        return value;
    }

    /**
     * 文件存在则删除
     *
     * @param fileKey 文件的路径
     */
    @Override
    public void clearObject(String fileKey) {
        try {
            File file = new File(fileKey);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void removeSetting(String fileKey) {
        try {
            // Null or empty keys are ignored and the file is left untouched.
            if (!TextUtils.isEmpty(fileKey)) {
                SharedPreferences.Editor ed = mSharedPref.edit();
                ed.remove(fileKey);
                ed.commit();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean containKey(String fileKey) {
        // Gives the same answer as isSetted, except that an exception yields false.
        boolean contansKye = false;
        try {
            contansKye = mSharedPref.contains(fileKey);
        } catch (Exception e) {
        }
        return contansKye;
    }

}
