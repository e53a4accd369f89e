/*
 * Builds an alert through its Builder, and each create call makes a new dialog. create fills the
 * title and message views, then inflates one button per label into the button bar. Each button
 * dismisses the dialog and reports its own index.
 */
package com.torderix.metro.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderix.R;

/**
 * 提示对话框（布局 bwt_dialog_alert）：标题、内容和一排按钮；按钮为空时只有一个“确定”。
 * 点击按钮先关闭对话框，再以按钮下标回调。
 */
public class BwtAlertDialog extends BaseDialog {

    /**
     * Private, so a dialog only comes from Builder.create, whose findViewById calls rely on the
     * content view set here.
     */
    private BwtAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.bwt_dialog_alert);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence[] mButtons;
        private DialogInterface.OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setButtons(CharSequence[] buttons, DialogInterface.OnClickListener listener) {
            mButtons = buttons;
            mListener = listener;
            return this;
        }

        public Dialog create() {
            final BwtAlertDialog dialog = new BwtAlertDialog(mContext);
            TextView titleView = dialog.findViewById(R.id.bwt_alert_title);
            titleView.setText(mTitle);
            // A null or empty title hides its view so the message sits at the top; the message
            // below is set even when null.
            titleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.bwt_alert_message)).setText(mMessage);
            // Null and an empty array both fall back to the one confirm label, so the listener
            // then only ever gets which 0.
            CharSequence[] buttons = mButtons == null || mButtons.length == 0
                    ? new CharSequence[]{mContext.getString(R.string.bwt_confirm)} : mButtons;
            LinearLayout buttonBar = dialog.findViewById(R.id.bwt_alert_buttons);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < buttons.length; i++) {
                // attachToRoot false keeps the button's layout params for buttonBar but leaves the
                // adding to addView below.
                TextView button = (TextView) inflater.inflate(R.layout.bwt_dialog_button, buttonBar, false);
                button.setText(buttons[i]);
                // A copy of the loop index for the lambda; with labels {A, B}, tapping B reports
                // which 1.
                final int which = i;
                button.setOnClickListener(v -> {
                    dialog.dismiss();
                    // mListener is read from the Builder at tap time, so a later setButtons call
                    // on the same Builder changes what an earlier dialog reports.
                    if (mListener != null) {
                        mListener.onClick(dialog, which);
                    }
                });
                buttonBar.addView(button);
            }
            return dialog;
        }
    }
}
