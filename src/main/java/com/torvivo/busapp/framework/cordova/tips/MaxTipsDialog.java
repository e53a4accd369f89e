/*
 * Tip dialog that shows the text passed to its constructor with one confirm button. A confirm
 * click reports to the optional GetOffCallback and closes, and any key press reports cancel and
 * closes. The text is applied in onCreate, so it must be given at construction; with the
 * one-argument constructor it stays null and the tip shows empty.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;

public class MaxTipsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvConfirm;
    private String content;
    private GetOffCallback listener;
    private TextView tvTip;
    private TextView tvCancl;

    public MaxTipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    public MaxTipsDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maxtips);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setDialogListener(GetOffCallback listener) {
        this.listener = listener;
    }


    private void initView() {
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvTip.setText(content);
        tvConfirm = findViewById(R.id.tvConfirm);
        // tvTip gets the listener too, but its clicks fall to the default branch and do nothing.
        tvTip.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    listener.confirm();
                }
                this.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Any key, not only back, reports cancel and closes the dialog; returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            listener.cancel();
        }
        this.dismiss();

        return false;
    }
}
