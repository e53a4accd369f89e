package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Stand-in for Android-PickerView 3.x (not served): a bottom dialog with cancel/confirm buttons
 * over the wheels (platform NumberPickers) that a subclass adds.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected View btnSubmit;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context) {
        this.context = context;
        // Android-PickerView 3.x shows a picker inside the activity's decor view unless it is made
        // a dialog; this stub always uses a Dialog at the bottom of the screen.
        dialog = new Dialog(context);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    /** The default content: a button row and, below it, the given wheels side by side. */
    protected View defaultContent(View... wheels) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(buttons);
        LinearLayout row = new LinearLayout(context);
        for (View wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        bindButtons(submit, cancel);
        return root;
    }

    protected void bindButtons(View submit, View cancel) {
        btnSubmit = submit;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract void onSubmit(View v);

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The library plays an exit animation before it removes the picker; this closes the dialog at
     * once.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /** The submit button, as a user's confirm press would click it. */
    public View getSubmitButton() {
        return btnSubmit;
    }
}
