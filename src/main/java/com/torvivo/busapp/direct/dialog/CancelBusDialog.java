/*
 * An information dialog that shows the content string from its constructor in reasonStr and closes
 * when the iknow button is tapped. The ticket number, status and title are kept in fields, and
 * onCreate reads only content.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;

public class CancelBusDialog extends Dialog {

    private String title;
    private TextView iknow;
    private TextView reasonStr;
    private Context mContext;
    private String content;
    private int busStatus;
    private String TICKET_NO;


    public CancelBusDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    public CancelBusDialog(Context context, int themeResId, String TICKET_NO,String content,int busStatus) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
        this.TICKET_NO=TICKET_NO;
        this.busStatus=busStatus;
    }
    /**
     * Stores the title and returns this so calls can be chained.
     */
    public CancelBusDialog setTitle(String title) {
            this.title=title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_dialog);
        iknow=(TextView) findViewById(R.id.iknow);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Content comes from the five-argument constructor; with the one-argument constructor it
        // stays null.
        reasonStr=(TextView) findViewById(R.id.reasonStr);
        reasonStr.setText(content);
    }
}
