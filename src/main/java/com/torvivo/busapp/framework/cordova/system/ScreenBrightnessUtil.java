/*
 * Static brightness helpers with no instance state. They read the system brightness level and auto
 * mode, write that mode and level, and set or clear the current window's override. setBrightness,
 * and the reset and improve calls built on it, change window attributes directly without posting
 * to the UI thread. setBrightness does not clamp the level. improveBrightness always sets full
 * brightness rather than using a threshold.
 */
package com.torvivo.busapp.framework.cordova.system;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenBrightnessUtil {

        /**
         *
         * @Title: isAutoBrightness
         * @Description: 查看当前是否为自动调节亮度
         */
        public static boolean isAutoBrightness(Context context) {
            boolean isAutomicBrightness = false;
            ContentResolver contentResolver = context.getContentResolver();
            try {
                // A value of 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC; a missing setting is logged
                // and yields false.
                int value = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
                if (value == 1) {
                    isAutomicBrightness = true;
                }
            } catch (Settings.SettingNotFoundException e) {

                e.printStackTrace();
            }


            return isAutomicBrightness;
        }

        /**
         *
         * @Title: getScreenBrightness
         * @Description: 获取屏幕亮度
         */
        public static int getScreenBrightness(Context context) {
            int value = 0;
            ContentResolver contentResolver = context.getContentResolver();

            try {
                // Any exception, including a missing setting, leaves the result at 0.
                value = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;

        }

        /**
         *
         * @Title: setBrightness
         * @Description: 设置屏幕亮度
         */
        public static void setBrightness(Activity activity, int brightness) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            //设置当前窗口的屏幕亮度
            if (brightness == -1) {
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            } else {
                // Scales 0–255 into the 0–1 float range, e.g. 128 gives about 0.502; 0 is passed
                // through as-is, unlike the clamp in ScreenBrightnessControl.
                lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            }
            activity.getWindow().setAttributes(lp);
        }

        /**
         *
         * @Title: autoBrightness
         * @Description: 开启/关闭自动调节亮度
         */
        public static boolean autoBrightness(Context context, boolean auto) {
            ContentResolver contentResolver = context.getContentResolver();
            // Returns what putInt reports, which is true when the mode value was stored.
            boolean b = Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            return b;
        }

        /**
         *
         * @Title: saveBrightness
         * @Description: 保存系统亮度
         */
        public static void saveBrightness(Context context, int brightness) {
            ContentResolver resolver = context.getContentResolver();
            // URI of the same setting that is written below; after the write, notifyChange tells
            // observers registered on that URI.
            Uri uri = Settings.System
                    .getUriFor("screen_brightness");
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                    brightness);// 修改系统亮度的关键地方
            resolver.notifyChange(uri, null);
        }


        /**
         *
         * @Title: resetBrightness
         * @Description: 重置亮度
         */
        public static void resetBrightness(Activity activity) {
            // -1 maps to BRIGHTNESS_OVERRIDE_NONE, so the window follows the system level again.
            setBrightness(activity, -1);
        }

        /**
         *
         * @Title: improveBrightness
         * @Description: 提高亮度至255
         */
        public static void improveBrightness(Activity activity) {
            // 255 maps to a screenBrightness of 1.0, the highest override.
            setBrightness(activity, 255);
        }


}
