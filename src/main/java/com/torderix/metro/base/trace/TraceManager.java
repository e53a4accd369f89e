/*
 * Wraps the Umeng MobclickAgent for lifecycle, page and event tracking behind one lazily created
 * instance. init must run before the first getInstance call, because the constructor copies the
 * static application context once, and a later init never reaches an instance that already exists.
 * The lifecycle and page calls pass the caller's context or name straight through. The onEvent
 * overloads use the stored application context instead.
 */
package com.torderix.metro.base.trace;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 记录app的打点、统计、跟踪
 */

public class TraceManager {
    private static Context APP_CONTEXT;
    private static TraceManager INSTANCE;
    private Context mContext;

    public static void init(Context context){
        // Only the application context is kept, so this static field does not hold an Activity
        // alive.
        APP_CONTEXT = context.getApplicationContext();
    }

    public static TraceManager getInstance(){
        if(INSTANCE == null){
            synchronized (TraceManager.class){
                INSTANCE = new TraceManager();
            }
        }
        return INSTANCE;
    }

    private TraceManager(){
        mContext = APP_CONTEXT;
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public void onPageStart(String activityName) {
        MobclickAgent.onPageStart(activityName);
    }

    public void onPageEnd(String activityName) {
        MobclickAgent.onPageEnd(activityName);
    }

    public void onEvent(String event) {
        MobclickAgent.onEvent(mContext, event);
    }

    public void onEvent(String event, Map params){
        MobclickAgent.onEvent(mContext, event, params);
    }

    public void onEvent(String event, String params){
        MobclickAgent.onEvent(mContext, event, params);
    }
}
