/*
 * Key-value settings contract. It has typed setters, getters with and without a default, and
 * object save, read and clear by key. What a getter without a default returns for a missing key is
 * left to the implementation.
 */
package com.torderix.metro.sharedata.sp;

/**
 * 本地配置读写接口，实现见 {@link ShareImpl}
 */
public interface ShareSettings {

    /**
     * Whether a value has been stored under key.
     */
    boolean isSetted(String key);

    void setSetting(String key, boolean value);

    void setSetting(String key, int value);

    void setSetting(String key, float value);

    void setSetting(String key, long value);

    void setSetting(String key, String value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key);

    int getInt(String key, int defValue);

    float getFloat(String key);

    float getFloat(String key, float defValue);

    long getLong(String key);

    long getLong(String key, long defValue);

    String getString(String key);

    String getString(String key, String defValue);

    /**
     * Pairs with readObject by the same fileKey. readObject returns Object, so callers must cast
     * to the type they saved.
     */
    void saveObject(String fileKey, Object object);

    Object readObject(String fileKey);

    void clearObject(String fileKey);

    void removeSetting(String fileKey);

    boolean containKey(String fileKey);
}
