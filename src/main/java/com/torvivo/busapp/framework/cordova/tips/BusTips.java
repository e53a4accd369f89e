/*
 * Callback contract for showing an arrival alert with name, content and status.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.content.Context;

/**
 * description：监控车辆到达报警接口
 */
public interface BusTips {
    void tips(Context context, String name, String content, int busStatus);
}
