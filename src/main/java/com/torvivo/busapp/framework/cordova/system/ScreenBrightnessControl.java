/*
 * Sets the current window's brightness override and reads or writes the system brightness
 * settings. Levels use the 0–255 scale of Settings.System.SCREEN_BRIGHTNESS. Window values are
 * converted to and from the 0–1 float in LayoutParams.screenBrightness, where -1 means no
 * override. improveBrightness raises the window to 200 when it is lower and records the earlier
 * level. resetBrightness removes the override and clears that record. Window changes from those
 * two methods are posted to the UI thread.
 */
package com.torvivo.busapp.framework.cordova.system;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 调节屏幕亮度
 */

public class ScreenBrightnessControl {

    int originalBrightness = 0;
    final static int BRIGHTNESS_IMPROVE_TARGET = 200;
    final static int BRIGHTNESS_IMPROVE_INTERVAL = 50;
    final static int BRIGHTNESS_IMPROVE_DURATION = 150;

    /**
     * 提高屏幕亮度
     * 如果当前亮度不足200，调高亮度
     */
    public void improveBrightness(Activity activity) {
        // Reads the window override if one is set and otherwise the system level, so both cases
        // are compared on the 0–255 scale.
        int activityBrightness = getWindowsBrightness(activity.getWindow());
        // Example: a level of 220 returns at once and leaves originalBrightness unchanged.
        if(activityBrightness >= BRIGHTNESS_IMPROVE_TARGET ) {
            return;
        }


        try{
            changeBrightness(activity, BRIGHTNESS_IMPROVE_TARGET);

        } finally {
            // The finally block records the earlier level even if posting the change throws.
            originalBrightness = activityBrightness;
        }
    }

    /**
     * 将亮度还原原值
     */
    public void resetBrightness(final Activity activity) {
        try{

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passing -1 removes the window override so the system level applies again;
                    // the value in originalBrightness is not used to restore it.
                    setWindowsBrightness(activity.getWindow(),-1);
                }
            });

        } finally {
            originalBrightness = 0;
        }
    }


    private void changeBrightness(final Activity activity, final int toBrightness) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWindowsBrightness(activity.getWindow(), toBrightness);
            }
        });
    }

    /**
     * 设置是否自动调节
     * @param context
     * @param enable
     */
    public void setAutoBrightness(Context context, boolean enable) {

        ContentResolver contentResolver = context.getContentResolver();
        if(enable) {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }
    /**
     * 设置应用程序的亮度
     * -1:自动
     */
    public void setWindowsBrightness (Window window,int brightness) {
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        if(brightness == -1) {
            layoutpars.screenBrightness = -1;
        } else {
            // Zero and negative values other than -1 become 1, so the window never gets a 0
            // override; e.g. 200 gives 200/255 ≈ 0.78.
            if(brightness <= 0)
                brightness = 1;
            float result = (float)brightness /255;
            layoutpars.screenBrightness = result;
        }
        window.setAttributes(layoutpars);
    }

    /**
     * 获取当前应用的亮度，如果为自动，将使用系统亮度
     * @param window
     * @return
     */
    public int getWindowsBrightness (Window window) {
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // With no override, the window follows the system, so the system setting is returned
        // instead.
        if(layoutparams.screenBrightness == -1.0f) {
            return getBrightnessValue(window.getContext());
        }
        // The product is truncated toward zero, e.g. 0.5 gives 127.
        return (int)(layoutparams.screenBrightness * 255);
    }

    /**
     * 获取系统屏幕亮度
     * @param context
     * @return
     */
    public int getBrightnessValue(Context context) {
        // Stays 0 if the system brightness setting is missing.
        int curBrightnessValue = 0;
        ContentResolver contentResolver = context.getContentResolver();

        try {
            curBrightnessValue = Settings.System.getInt(
                    contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return curBrightnessValue;
    }

    /**
     *查看当前是否为自动调节亮度
     */
    public boolean isAutoBrightness(Context context){
        boolean isAutomicBrightness = false;
        int value = 0;

        try {
            value = Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
            // 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC; any other value, or a failed read, yields
            // false.
            if(value == 1){
                isAutomicBrightness = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAutomicBrightness;
    }
}
