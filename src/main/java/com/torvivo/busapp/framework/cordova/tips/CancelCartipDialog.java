/*
 * Confirmation dialog with confirm and cancel buttons that reports the user's choice through an
 * optional GetOffCallback and then closes itself. The layout and views are bound in onCreate, so
 * they exist only once the dialog is first shown. The callback is read at click time, so it can be
 * set before or after show.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;

public class CancelCartipDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvConfirm;
    private TextView tvCancl;
    private String content;
    private GetOffCallback listener;
    private TextView tvTip;

    public CancelCartipDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CancelCartipDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancelcar);
        // Only the buttons or a key press close the dialog; touches outside it are ignored.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setDialogListener(GetOffCallback listener) {
        this.listener = listener;
    }


    private void initView() {
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancl = findViewById(R.id.tvCancl);

        // tvTip gets the listener too, but its clicks fall to the default branch and do nothing.
        tvTip.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancl.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each handled button tells the callback first and then dismisses, so the callback runs
        // while the dialog is still showing.
        switch (view.getId()) {
            case R.id.tvCancl:
                if (listener != null) {
                    listener.cancel();
                }
                this.dismiss();
                break;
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
