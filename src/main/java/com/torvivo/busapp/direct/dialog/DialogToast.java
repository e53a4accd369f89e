/*
 * Static helpers that track at most one ProgressDialog and one custom loading dialog, in the
 * fields loading and dialogloading. showLoading replaces any visible progress dialog before
 * showing a new one, and dismiss hides it. showLoadingDialog and dialogdismiss manage the custom
 * dialog built by DialogLoading. Because the fields are static, a dialog shown from one screen can
 * be dismissed from another.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogToast {
    private static ProgressDialog loading;
    private static Dialog dialogloading;

    /**
     * 显示Loading中弹出框
     */
    public static void showLoading(Context context) {
        showLoading(context, "正在加载..");
    }

    public static void showLoading(Context context, String msg) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Empty title, indeterminate false and cancelable true, so the user can back out of it.
        loading = ProgressDialog.show(context, "", msg, false, true);
    }

    /**
     * 隐藏弹出框
     */
    public static void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * 自定义的loadingdialog
     */
    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "正在加载..");
    }

    /**
     * Works as a toggle: a showing dialog is dismissed and cleared, a hidden leftover is replaced
     * by a fresh one and shown, and with none yet a new one is created and shown. Calling it twice
     * in a row therefore shows and then hides.
     */
    public static void showLoadingDialog(Context context, String msg) {
        if (dialogloading != null && dialogloading.isShowing()) {
            try{
                dialogloading.dismiss();
                dialogloading=null;
            }catch (Exception e){}

        } else if (dialogloading != null) {
            try {
                dialogloading.dismiss();
                dialogloading = DialogLoading.createLoadingDialog(context, "正在加载中...");
                dialogloading.show();
            } catch (Exception e) {
            }
        } else {
            dialogloading = DialogLoading.createLoadingDialog(context, "正在加载中...");
            dialogloading.show();

        }

    }

    public static void dialogdismiss() {
        try{
            // Clears the field only after dismissing a showing dialog; any exception from dismiss
            // is swallowed.
            if (dialogloading != null && dialogloading.isShowing()) {
            dialogloading.dismiss();
            dialogloading=null;
        }}catch (Exception e){}
    }
}
