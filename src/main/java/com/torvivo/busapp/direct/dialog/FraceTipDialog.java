/*
 * A tip dialog inflated from dialog_tip, with one wired button, evaluation, that dismisses it.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.callback.TimeCallback;

public class FraceTipDialog extends Dialog {

    private TextView tvConfirm;
    private TextView carName;
    private TextView evaluation;
    private TextView tvTip;
    private Context mContext;
    private TimeCallback listener;
    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    public FraceTipDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    /**
     * themeResId is passed to Dialog to choose the window style.
     */
    public FraceTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        evaluation=findViewById(R.id.evaluation);
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
        });



    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
