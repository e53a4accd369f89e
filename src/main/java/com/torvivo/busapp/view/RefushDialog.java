/*
 * Shows a two-button dialog with an optional message and reports the choice to a DialogCallback:
 * the return button calls close() and the evaluation button calls next(), each after dismissing
 * the dialog.
 */
package com.torvivo.busapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;

public class RefushDialog extends Dialog {

    private DialogCallback listener;

    public void setDialogListener(DialogCallback listener) {
        this.listener = listener;
    }

    private Context mContext;
    private String content;
    private TextView cancelTv;
    private TextView evaluation;
    private TextView tv_content;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


    public RefushDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RefushDialog(Context context, int themeResId,String str) {
        super(context, themeResId);
        this.mContext = context;
        this.content = str;
    }

    /**
     * Returns this for chaining; the text reaches the view only in onCreate, so it must be set
     * before the dialog is first shown.
     */
    public RefushDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refush_dialog);
        cancelTv = (TextView) findViewById(R.id.returnTv);
        evaluation = (TextView) findViewById(R.id.evaluation);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // A null content leaves whatever text the layout defines.
        if (content != null) {
            tv_content.setText(content);
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers call the listener without a null check, so setDialogListener must
                // be called before the dialog is shown.
                dismiss();
                listener.close();
            }
        });

        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.next();
            }
        });
    }
}
