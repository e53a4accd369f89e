/*
 * Shows a dialog with a cancel button and a setting button, each handing its click to a callback
 * the caller registers. onCreate inflates the layout, centres the window, sizes it to 80% of the
 * screen width and blocks dismissal by touching outside. The click handlers call the listeners
 * directly, so both listeners must be set before either button can be pressed.
 */
package com.torvivo.commom.view.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.torvivo.commom.R;

public class ApplyPermissionDialog extends Dialog {
    Button cancel,setting;
    /**
     * Kept so onCreate can reach the host Activity's window manager; both constructors require it.
     */
    private Context context;

    public void setOnSettingListenner(OnSettingListenner onSettingListenner) {
        this.onSettingListenner = onSettingListenner;
    }

    public void setOnCancelListenner(OnCancelListenner onCancelListenner) {
        this.onCancelListenner = onCancelListenner;
    }

    public interface OnCancelListenner{
        void onCancelClick();
    }
    public interface OnSettingListenner{
        void onSettingClick();
    }
    private OnSettingListenner onSettingListenner;
    private OnCancelListenner onCancelListenner;
    public ApplyPermissionDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public ApplyPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_pemission);

        Window dialogWindow = this.getWindow();
        // The cast requires the dialog to be built with an Activity context; any other Context
        // type fails here when the dialog is created.
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话款当前的参值
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is a fraction of the display width, e.g. a 1080 px wide display gives
        // (int)(1080 * 0.8) = 864 px.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.8); // 宽度为屏幕80%
        // The modified attributes only take effect once written back to the window.
        dialogWindow.setAttributes(p);
        this.setCanceledOnTouchOutside(false);

        cancel=findViewById(R.id.btn_cancel);
        setting=findViewById(R.id.btn_setting);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is forwarded unchanged; the dialog does not dismiss itself, so the
                // listener decides what happens next.
                onCancelListenner.onCancelClick();
            }
        });
        setting.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingListenner.onSettingClick();
            }
        });
    }
}
