/*
 * Shows a two-button confirmation using the rebook_dialog layout. The returnTv button only
 * dismisses. The evaluation button dismisses and then calls listener.sel(1L), so a TimeCallback
 * must be set through setDialogListener before that button is tapped. The constructor's ticket
 * number, content and status are stored but do not change what the dialog shows or reports.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.callback.TimeCallback;

public class RebookDialog extends Dialog {
    private String title;
    private TextView cancelTv,evaluation;
    private TextView carName,tvConfirm,tvTip;
    private String content,TICKET_NO;
    private TimeCallback listener;
    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    private int starNum = 0;
    private Context mContext;
    private int busStatus;

    /**
     * Leaves TICKET_NO, content and busStatus unset; the buttons work the same either way.
     */
    public RebookDialog(Context context) {
        super(context);
        mContext = context;
    }


    public RebookDialog(Context context, int themeResId, String TICKET_NO, String content, int busStatus) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.TICKET_NO = TICKET_NO;
        this.busStatus = busStatus;
    }
    /**
     * tvTip is never looked up here, so only the title field is stored.
     */
    public RebookDialog setTitle(String title) {
        this.title = title;
        if (tvTip != null) {
            tvTip.setText(title);
        }
        return this;
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebook_dialog);
        cancelTv = (TextView) findViewById(R.id.returnTv);
        evaluation = findViewById(R.id.evaluation);
        // Cancelling does not call the listener, so the caller learns only about confirmation.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirmation reports the fixed value 1L; the caller decides what that value means.
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
                listener.sel(1L);
            }
        });
    }


}
