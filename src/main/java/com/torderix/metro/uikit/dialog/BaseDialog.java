/*
 * Sets up the app's dialogs with a transparent, padding-free window, an animation, a gravity, and
 * a width taken from the screen width minus a margin in dp. The constructor applies centred
 * defaults, and subclasses can reapply them through configWindowAttr or change the margin by
 * overriding getMargin.
 */
package com.torderix.metro.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.torderix.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BwtAlertDialogStyle);
        // getMargin() runs here, before any subclass field initialisers, so an override must not
        // depend on subclass fields.
        configWindowAttr(Gravity.CENTER, R.style.BwtCenterAlphaAnimation, getMargin()); //居中
    }

    protected void configWindowAttr(int gravity, @StyleRes int animation, int margin) {
        final Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(animation);  //添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        final int width = dm.widthPixels;
        // The margin is in dp and is subtracted once from the full width. For example, a 1080 px
        // screen at density 3 with margin 70 gives 1080 - 210 = 870 px. A negative margin leaves
        // the width attribute unchanged.
        if (margin > 0) {
            //根据左右边距计算宽度 有边距
            layoutParams.width = width - (int) (dm.density * margin);
        } else if (margin == 0) {
            //全屏
            layoutParams.width = width;
        }
        layoutParams.gravity = gravity;
        dialogWindow.setAttributes(layoutParams);
    }

    protected int getMargin() {
        return 70;
    }
}
