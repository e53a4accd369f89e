/*
 * Home-screen tip dialog showing an image and a single confirm button, with a spacer at the top
 * whose height the caller supplies. A confirm click reports to the optional GetOffCallback and
 * closes, and any key press reports cancel and closes. Views, the image and the spacer height are
 * applied in onCreate, so they take effect when the dialog is first shown.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivo.busapp.R;
import com.torvivo.commom.imageutil.ImageLoaderHelper;

public class HomeTipsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView tvConfirm;
    private String content;
    private GetOffCallback listener;
    private ImageView mygif;
    private View webTop;
    /**
     * Height in pixels for the webTop spacer; it stays 0 with the one-argument constructor, which
     * collapses the spacer.
     */
    private int topHeight = 0;

    public HomeTipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HomeTipsDialog(Context context, int themeResId, int topHeight) {
        super(context, themeResId);
        this.mContext = context;
        this.topHeight = topHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hometips);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setDialogListener(GetOffCallback listener) {
        this.listener = listener;
    }

    private void initView() {
        mygif = (ImageView) findViewById(R.id.mygif);
        ImageLoaderHelper.getInstance().loadingImage(getContext(), R.drawable.home_tips, mygif);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
        webTop = findViewById(R.id.webTop);
        // The cast requires webTop's parent in dialog_hometips to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams topLayout = (LinearLayout.LayoutParams) webTop.getLayoutParams();
        topLayout.height = topHeight;
        // Setting the params back makes the view lay itself out again with the new height.
        webTop.setLayoutParams(topLayout);
    }

    @Override
    public void onClick(View view) {
        // Only tvConfirm is registered in initView, so clicks arriving here come from that button.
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
