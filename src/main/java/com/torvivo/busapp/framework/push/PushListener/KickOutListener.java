/*
 * Reacts to a push by showing a dialog with the message's text, with a re-login button that
 * navigates to a login route and a second button that only closes the dialog.
 */
package com.torvivo.busapp.framework.push.PushListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torvivo.busapp.framework.push.PushMessage;
import com.torvivo.router.route.XbRoute;

public class KickOutListener implements IPushListener {
    Activity activity;
    public KickOutListener(Activity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onPushMessage(PushMessage pushMessage, String pushData) {
        String message = pushMessage.getMessage();
        showKickOutDialog(message);
    }
    private  void showKickOutDialog(final String message)
    {
        // Android dialogs must be built on the UI thread, so building is posted to the activity's
        // UI thread whatever thread delivered the push, and the activity must still be usable when
        // the posted code runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                XbRoute.getInstance().build("xbapp://pop/city-app/login.html").navigation();
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            // Does nothing beyond the dialog's default dismissal on click.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });


    }
}
