/*
 * A dialog that lists the days of a shift in a seven-column grid, under a "班次：" heading built from
 * content. The constructor stores the day list, and onCreate hands it to a DialogItemAdapter bound
 * to day_adapter_item. Tapping either the all layout or the close view dismisses the dialog.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.DialogItemAdapter;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;
import com.torvivo.busapp.direct.callback.TimeCallback;

import java.util.List;

public class CarShiftDialog extends Dialog {

    private String title;
    private TextView tvConfirm;
    private TextView carName;
    private TextView evaluation;
    private TextView cancelTv;
    private int starNum=0;
    private TextView tvTip,carShift;
    private Context mContext;
    private String content;
    private int busStatus;
    private TimeCallback listener;
    private RecyclerView recycler_dialog;
    private DialogItemAdapter mHomeAdapter;
    private List<RouteLockSeatBean.BODYBean.DAYLISTBean> daylist;
    private LinearLayout all;

    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    public CarShiftDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    /**
     * daylist is held by reference and handed to the adapter only in onCreate, so it must be
     * supplied here before the dialog is shown; content becomes the shift label.
     */
    public CarShiftDialog(Context context, int themeResId, List<RouteLockSeatBean.BODYBean.DAYLISTBean> daylist,String content,int busStatus) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
        this.daylist=daylist;
        this.busStatus=busStatus;
    }
    /**
     * tvTip is never assigned here, so only the title field is stored.
     */
    public CarShiftDialog setTitle(String title) {
            this.title=title;
        if (tvTip != null) {
            tvTip.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carshift_dialog);
        all=(LinearLayout)findViewById(R.id.all) ;
        cancelTv=(TextView) findViewById(R.id.close);
        carShift=(TextView) findViewById(R.id.carShift);
        recycler_dialog=(RecyclerView)findViewById(R.id.recycler_dialog) ;

        // Seven columns, so a list of 14 day entries fills two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext,7);
        recycler_dialog.setLayoutManager(manager);

        // For example, content "K12" shows as "班次：K12".
        carShift.setText("班次："+content);

        mHomeAdapter=new DialogItemAdapter(R.layout.day_adapter_item,daylist,mContext);
        recycler_dialog.setAdapter(mHomeAdapter);
        // Taps on the all layout close the dialog, the same as the close view below.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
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
