/*
 * builder inflates the alert layout, keeps its four views, wraps them in a Dialog and hides them
 * all; each setter fills one view, makes it visible and returns this for chaining, while show and
 * close act on the dialog. Because resetContent is public, one instance can be cleared and filled
 * again between shows.
 */
package com.torvivo.busapp.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;

/**
 * Centred alert with a title, a message and up to two buttons (ids btn_neg and btn_pos, handed to
 * the click listener). builder() must run first.
 */
public class IosAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.IosDialogStyle);
        dialog.setContentView(view);
        // Starts with everything hidden, so any part that is never set stays off screen.
        resetContent();
        return this;
    }

    /** Hides the title, the message and both buttons, so each call shows only what it sets. */
    public IosAlertDialog resetContent() {
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        btnPos.setText(text);
        // The listener goes straight onto the button and does not dismiss the dialog; call close
        // from it to shut the alert.
        btnPos.setOnClickListener(listener);
        btnPos.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setOnClickListener(listener);
        // Like the positive button, a click here leaves the dialog open until close is called.
        btnNeg.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        // Dismisses the dialog; the views keep their content, so show can display it again.
        dialog.dismiss();
    }
}
