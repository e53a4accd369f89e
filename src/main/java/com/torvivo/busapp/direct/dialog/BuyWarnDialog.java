/*
 * A warning dialog that shows a text and offers two buttons: returnTv only closes it, while
 * evaluation closes it and then reports the choice through the TimeCallback as sel(1). The text
 * comes from the three-argument constructor or from setContent, and onCreate pushes it into
 * tv_content after inflating buywarn_dialog.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.callback.TimeCallback;

public class BuyWarnDialog extends Dialog {

    private TextView evaluation;
    private TextView cancelTv;
    private Context mContext;
    private String content;
    private TimeCallback listener;

    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    public BuyWarnDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    public BuyWarnDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
    }

    private TextView tv_content;
    /**
     * Writes both the stored text and the visible view, so call it only after onCreate has bound
     * tv_content, that is after the dialog has been shown.
     */
    public BuyWarnDialog setContent(String title) {
            this.content=title;
        tv_content.setText(title);
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buywarn_dialog);
        cancelTv=(TextView) findViewById(R.id.returnTv);
        evaluation=findViewById(R.id.evaluation);
        tv_content=findViewById(R.id.tv_content);
         tv_content.setText(content);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
            }
        });
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies; setDialogListener must have been called before
                // this button can be tapped.
                dismiss();
                listener.sel(1);
            }
        });




    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
