/*
 * A loading dialog from the bwt_dialog_loading layout with one optional message line, set through
 * a chainable call.
 */
package com.torderix.metro.uikit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torderix.R;

/**
 * 加载中对话框（布局 bwt_dialog_loading）
 */
public class BwtLoadingDialog extends BaseDialog {
    private final TextView mMessageView;

    public BwtLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.bwt_dialog_loading);
        mMessageView = findViewById(R.id.bwt_loading_message);
    }

    /**
     * Null or empty hides the line so only the loading view shows; returning this lets the call
     * chain straight into show().
     */
    public BwtLoadingDialog setLoadingMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    protected int getMargin() {
        // Negative: keeps the style's wrap-content width, a small box in the middle.
        return -1;
    }
}
