/*
 * Posts a system notification carrying the reminder title and message. On Android 8.0 and later it
 * first registers the "busId" channel at high importance and then posts on it; earlier versions
 * post directly. The context and status given to tips are kept in fields that sendSubscribeMsg
 * reads, so tips must run before sendSubscribeMsg is called on its own.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torvivo.busapp.R;

/**
 * 通知 实现类
 */
public class PushTips implements BusTips {
    private Context context;
    private int status;

    @Override
    public void tips(Context context, String title, String message, int status) {
        this.context = context;
        this.status = status;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every tip; creating a channel whose id already exists keeps that
            // channel and at most updates its name.
            createNotificationChannel("busId", "公交提醒",
                    NotificationManager.IMPORTANCE_HIGH, title, message);
        } else {
            sendSubscribeMsg(title, message);
        }
    }

    /**
     * 创建/更新一个通知渠道.
     *
     * @param importance 渠道的重要级.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int
            importance, String title, String message) {
        NotificationChannel channel = new NotificationChannel(id, name,
                importance);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        sendSubscribeMsg(title, message);
    }

    /**
     * 发送公交提醒通知。
     *
     */
    public void sendSubscribeMsg(String title, String message) {
        // Must match the channel id registered in tips.
        String channelId = "busId";
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                .setAutoCancel(true)
                .build();
        // status is the notification id, so a later tip with the same status replaces the earlier
        // notification instead of adding one; LineTipsNet always passes 1.
        mNotificationManager.notify(status, notification);
    }
}
