/*
 * Shows a prompt with caller-supplied body text and two buttons. Each button dismisses the dialog
 * and then reports to the DialogCallback: returnTv calls closeDialog() and evaluation calls
 * sel(1L). Because both handlers call the listener without a check, setDialogListener has to be
 * called before the user can tap either button.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.callback.DialogCallback;

public class PermissionDialog extends Dialog {
    private String content;
    private TextView cancelTv,evaluation;
    private TextView tv_content;
    private DialogCallback listener;
    public void setDialogListener(DialogCallback listener) {
        this.listener = listener;
    }

    private Context mContext;

    /**
     * Leaves content null, so the body stays empty unless setContent runs after creation.
     */
    public PermissionDialog(Context context) {
        super(context);
        mContext = context;
    }


    public PermissionDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }
    /**
     * Writes straight to tv_content, which exists only after onCreate; before the dialog is
     * created, pass the text through the three-argument constructor instead.
     */
    public PermissionDialog setContent(String content) {
        this.content = content;
        tv_content.setText(content);
        return this;
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        cancelTv = (TextView) findViewById(R.id.returnTv);
        evaluation = findViewById(R.id.evaluation);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);
        // Dismisses before notifying, so the callback runs with the dialog already closing.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.closeDialog();
            }
        });
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Confirm always reports the fixed value 1L, whatever the content.
                listener.sel(1L);
            }
        });
    }


}
