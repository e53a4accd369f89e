/*
 * Dialog-style reminder: each call wraps the title, message and status in a warning-styled
 * BusTipsDialog, queues it in DialogQueueUtils, then asks that queue to show.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.content.Context;

import com.torvivo.busapp.R;

/**
 * 弹窗提醒 实现类
 */
public class DialogTips implements BusTips {
    @Override
    public void tips(Context context, String title, String message,int status) {
        DialogQueueUtils.getInstance().addDialog(new BusTipsDialog(context, R.style.warning_dialog,title, message,status));
        DialogQueueUtils.getInstance().show();
    }
}
