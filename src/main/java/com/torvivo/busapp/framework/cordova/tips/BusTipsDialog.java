/*
 * Arrival alert dialog. It picks the header background and icon from busStatus, fills in the
 * message and station name, and closes only through the confirm text, because touches outside the
 * dialog are ignored. The five-argument constructor supplies the text and the status. The
 * one-argument constructor leaves content and name null and busStatus 0, which selects the get-off
 * style.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivo.busapp.R;

/**
 * 到站提醒弹框
 */

public class BusTipsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Status codes 0, 1 and 2 choose the icon and header in initView.
     */
    private final int GETOFF = 0;//下车提醒
    private final int ARRIVAL = 1;//本站即将到达
    private final int OVERSTATION = 2;//超站

    private View dialogTop;
    private TextView tvTip, tvConfirm;
    private String content, name, title;
    private int busStatus;
    private TextView carName;
    private ImageView ivbusStatus;

    public BusTipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BusTipsDialog(Context context, int Id, String nowStationName, String tip, int busStatus) {
        super(context, Id);
        mContext = context;
        content = tip;
        name = nowStationName;
        this.busStatus = busStatus;
    }

    /**
     * tvTip is assigned only in initView, so this must be called after onCreate has run. It
     * replaces the content text shown there.
     */
    public BusTipsDialog setTitle(String title) {
        this.title = title;
        tvTip.setText(title);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bustipsi);
        // With this off, only the confirm click in onClick closes the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialogTop = findViewById(R.id.dialogTop);
        ivbusStatus = (ImageView) findViewById(R.id.ivbusStatus);
        // A busStatus other than 0, 1 or 2 keeps the icon and background the layout defines.
        if (busStatus == GETOFF) {
            ivbusStatus.setImageResource(R.mipmap.get_off_icon);
            dialogTop.setBackgroundResource(R.drawable.dialog_top_down_bg);
        } else if (busStatus == ARRIVAL) {
            dialogTop.setBackgroundResource(R.drawable.dialog_top_up_bg);
            ivbusStatus.setImageResource(R.mipmap.arrival_icon);
        } else if (busStatus == OVERSTATION) {
            ivbusStatus.setImageResource(R.mipmap.over_station_icon);
            dialogTop.setBackgroundResource(R.drawable.dialog_top_down_bg);
        }
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvTip.setText(content);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        carName = (TextView) findViewById(R.id.carName);
        carName.setText(name);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvConfirm) {
            this.dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
