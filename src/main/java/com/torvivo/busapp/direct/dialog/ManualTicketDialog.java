/*
 * A confirmation dialog built on manual_dialog. returnTv dismisses it without a callback, while
 * evaluation dismisses it and then calls sel(1) on the TimeCallback. The ticket number, content
 * and status passed to the constructor are kept in fields.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.callback.TimeCallback;

public class ManualTicketDialog extends Dialog {

    private String title;
    private TextView tvConfirm;
    private TextView carName;
    private TextView evaluation;
    private TextView cancelTv;
    private int starNum=0;
    private TextView tvTip;
    private Context mContext;
    private String content;
    private int busStatus;
    private String TICKET_NO;
    private TimeCallback listener;
    /**
     * Must be called before evaluation is tapped, since that click calls listener.sel(1)
     * unconditionally.
     */
    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    public ManualTicketDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    public ManualTicketDialog(Context context, int themeResId, String TICKET_NO,String content,int busStatus) {
        super(context, themeResId);
        this.mContext=context;
       this.content=content;
       this.TICKET_NO=TICKET_NO;
       this.busStatus=busStatus;
    }
    /**
     * tvTip is never assigned here, so only the title field is stored.
     */
    public ManualTicketDialog setTitle(String title) {
            this.title=title;
        if (tvTip != null) {
            tvTip.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_dialog);
        cancelTv=(TextView) findViewById(R.id.returnTv);
        evaluation=findViewById(R.id.evaluation);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Dismissing before notifying means the callback runs with the dialog already
               // closing.
               dismiss();
                listener.sel(1);
            }
        });



    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
