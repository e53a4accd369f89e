/*
 * Keeps the user's app language in a private SharedPreferences file as "zh-CN" or "en-US" and
 * applies it to resources. Stored codes go through stringToLocale, which maps them to a Chinese or
 * English Locale. Any other code falls back to the system language when that is Chinese or
 * English, and to defaultLocale otherwise. initLocale applies the saved choice at start,
 * applyUserLocale switches languages at runtime and relaunches the home page, and getUserLocale
 * and getUserLocaleForH5 report the choice in app and web form.
 */
package com.torderix.metro.language;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.sharedata.event.LanguageChangeEvent;
import com.torderix.metro.tools.SPUtil;
import com.torderix.router.RouteConsts;
import com.torderix.router.Router;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LocaleUtil {

    /**
     * disableLanguageSwitch writes through SPUtil while the other methods use getSharedPreferences
     * directly, so both paths must use this same file name and key.
     */
    private static final String SP_FILE_NAME = "torderix_language_sp";
    private static final String SP_KEY_LOCALE = "locale_set";
    public static final String LOCALE_ZH = "zh-CN";
    public static final String LOCALE_EN = "en-US";
    public static final String LOCALE_H5_ZH = "i18n/zh-CN";
    public static final String LOCALE_H5_EN = "i18n/en-US";

    //系统默认使用的语言类型
    private static String defaultLocale = Locale.CHINESE.getLanguage();

    /**
     * 禁掉切换语言的功能，固定使用中文
     *
     * @param context
     */
    public static void disableLanguageSwitch(Context context){
        // After this write every read finds "zh-CN", so the system-language fallback is skipped
        // until another value is saved. This call does not itself change the resources.
        SPUtil.put(context, SP_FILE_NAME, SP_KEY_LOCALE, LOCALE_ZH);
    }

    /**
     * 设置默认的语言类型
     * @param locale
     */
    public static void setDefaultLocale(String locale){
        // Any value other than LOCALE_EN, including null, selects Chinese. defaultLocale is
        // consulted only when the system language is neither Chinese nor English.
        if(TextUtils.equals(LocaleUtil.LOCALE_EN, locale)){
            defaultLocale = Locale.ENGLISH.getLanguage();
        }else{
            defaultLocale = Locale.CHINESE.getLanguage();
        }
    }

    private static boolean saveLocaleToSp(Context context, String localeString) {
        SharedPreferences preferences = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded, but applyUserLocale
        // does not check the result.
        return preferences.edit().putString(SP_KEY_LOCALE, localeString).commit();
    }

    private static String readLocaleFormSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
        // An empty string means no choice has been saved, and callers treat it as a signal to fall
        // back.
        return preferences.getString(SP_KEY_LOCALE, "");
    }

    private static Locale stringToLocale(Context context, String localeString){
        // A null or empty argument is replaced by the stored code. For example, null with "en-US"
        // stored yields Locale("en"), and if nothing is stored either, getDefaultLocale decides.
        if(TextUtils.isEmpty(localeString)){
            localeString = readLocaleFormSp(context);
        }
        if(TextUtils.equals(localeString, LOCALE_ZH)){
            // Only the language subtag is kept, so the country part of the stored code is dropped.
            return new Locale(Locale.CHINESE.getLanguage());
        }else if(TextUtils.equals(localeString, LOCALE_EN)){
            return new Locale(Locale.ENGLISH.getLanguage());
        }else{
            return getDefaultLocale();
        }
    }

    //系统默认支持中英文
    private static Locale getDefaultLocale(){
        Locale defLocale = Locale.getDefault();
        if (!TextUtils.equals(Locale.CHINESE.getLanguage(), defLocale.getLanguage())
                && !TextUtils.equals(Locale.ENGLISH.getLanguage(), defLocale.getLanguage())) {
            // For example, a French system yields Locale("zh"), or Locale("en") once
            // setDefaultLocale(LOCALE_EN) has been called.
            return new Locale(defaultLocale);
        } else {
            // A Chinese or English system locale is returned unchanged, country included.
            return defLocale;
        }
    }

    private static String localeToString(Locale locale){
        String s = LOCALE_ZH;
        // Every language other than English maps to LOCALE_ZH.
        if(TextUtils.equals(locale.getLanguage(), Locale.ENGLISH.getLanguage())){
            s = LOCALE_EN;
        }
        return s;
    }

    private static Context updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        Configuration config = resources.getConfiguration();

        // ctx stays null below API 24, so initLocale returns null there and its callers must
        // handle that.
        Context ctx = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        // From API 24 the locale is delivered through a new context built from config, which the
        // caller must use. Below that, the resources are updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ctx = context.createConfigurationContext(config);
        } else {
            resources.updateConfiguration(config, displayMetrics);
        }
        return ctx;
    }

    public static void applyUserLocale(Context context, String localeString) {
        EventBus.getDefault().post(new LanguageChangeEvent(localeString));
        updateLocale(context, stringToLocale(context, localeString));
        // The string is saved exactly as given. Since readers compare it with LOCALE_ZH and
        // LOCALE_EN, only those two codes restore a specific language later.
        saveLocaleToSp(context,localeString);
        BwtHttpManager.getInstance().setLanguage(localeString);
        // Starting home in a new task with the old task cleared drops the existing activities, so
        // screens are rebuilt after the change.
        Router.getInstance().buildWithUrl(RouteConsts.URL_HOME_PAGE)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    /**
     * Applies the saved code, or the system fallback when none is saved. For example, with nothing
     * saved on an English system this yields Locale en and, on API 24 and up, a context whose
     * resources use it.
     */
    public static Context initLocale(Context context) {
        String localeString = readLocaleFormSp(context);
        Locale locale = stringToLocale(context, localeString);
        Context ctx = updateLocale(context, locale);
        return ctx;
    }

    /**
     * 获取当前App使用的语言
     *
     * @param context
     * @return localeString
     */
    public static String getUserLocale(Context context){
        // Returns the stored code, or derives one when nothing is stored. For example, a German
        // system with the default defaultLocale gives "zh-CN".
        String localeStr = readLocaleFormSp(context);
        if(TextUtils.isEmpty(localeStr)){
            localeStr = localeToString(getDefaultLocale());
        }
        return localeStr;
    }

    public static String getLocaleString(Context context, int stringId) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = stringToLocale(context, readLocaleFormSp(context));
        // updateConfiguration changes these resources as a whole, not just this one lookup, so
        // later string reads from them also use the stored locale.
        resources.updateConfiguration(configuration, displayMetrics);
        return resources.getString(stringId);
    }

    /**
     * h5页面使用的语言路径
     * @param context
     * @return 语言路径
     */
    public static String getUserLocaleForH5(Context context){
        // Anything other than "en-US", including a fallback to Chinese, yields the Chinese web
        // path.
        if(TextUtils.equals(LOCALE_EN, getUserLocale(context))){
            return LOCALE_H5_EN;
        }else{
            return LOCALE_H5_ZH;
        }
    }

}
