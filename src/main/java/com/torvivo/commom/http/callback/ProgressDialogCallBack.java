/*
 * Ties a request's life to a progress dialog: onStart shows it, onCompleted and onError close it,
 * and cancelling it disposes the request. subscription must first be given the request's
 * Disposable for a cancel to stop anything.
 */
package com.torvivo.commom.http.callback;

import android.app.Dialog;
import android.content.DialogInterface;

import com.torvivo.commom.http.exception.HttpServiceException;
import com.torvivo.commom.http.subscriber.IProgressDialog;
import com.torvivo.commom.http.subscriber.ProgressCancelListener;

import io.reactivex.disposables.Disposable;

/**
 * A callback that shows a progress dialog while its request runs; cancelling the dialog cancels
 * the request.
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> implements ProgressCancelListener {
    private final Dialog dialog;
    private Disposable disposed;

    public ProgressDialogCallBack(IProgressDialog progressDialog) {
        // With no dialog, every dialog step is skipped while the callbacks still run.
        dialog = progressDialog == null ? null : progressDialog.getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    onCancelProgress();
                }
            });
        }
    }

    public void subscription(Disposable disposable) {
        disposed = disposable;
    }

    @Override
    public void onStart() {
        // The isShowing check keeps a second start from showing the dialog again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(HttpServiceException e) {
        dismiss();
    }

    @Override
    public void onCancelProgress() {
        // Before subscription is called, or once the request is already disposed, a cancel only
        // closes the dialog.
        if (disposed != null && !disposed.isDisposed()) {
            disposed.dispose();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
