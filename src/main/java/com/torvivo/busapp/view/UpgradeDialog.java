/*
 * Shows an upgrade notice whose lines fill a height-capped list, with an update button and a close
 * icon. onCreate inflates the layout and binds both controls to onClick; setUpgradeMsg then stores
 * the message bean, splits its notice into lines and hands them to setData. Both buttons read
 * UPDATE_WAY from the stored bean: a value of 1 closes the app through UpgradeUtil, and any other
 * value just dismisses the dialog.
 */
package com.torvivo.busapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.adapter.RecyclerViewAdapter;
import com.torvivo.busapp.utils.UpgradeUtil;
import com.torvivo.commom.http.network.bean.AppUpgradeMsgBean;

public class UpgradeDialog extends Dialog implements View.OnClickListener {
    private Button update;
    private ImageView exit;
    private Context context;
    private UpRecyclerView recyclerView;
    private AppUpgradeMsgBean mUpgradeMsgBean;

    public UpgradeDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();//获得window窗口
        dialogWindow.setGravity(Gravity.CENTER);  //设置窗口的重力大小  让其居中
        dialogWindow.setWindowAnimations(R.style.AnimBottom);//设置窗口动画

        setContentView(R.layout.custom_upgrade_dialog);//设置窗口布局
        setCanceledOnTouchOutside(false);//将点击外部区域窗口不关闭
        recyclerView = (UpRecyclerView) findViewById(R.id.rv_upgrade_msg);
        update = (Button) findViewById(R.id.btn_update);
        exit = (ImageView) findViewById(R.id.upgrade_cancel_btn);
        update.setOnClickListener(this);//绑定按钮监听事件
        exit.setOnClickListener(this);//绑定按钮监听事件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击更新
            case R.id.btn_update:
                // Opens JUMP_URL with ACTION_VIEW before deciding whether to close the app or only
                // the dialog; mUpgradeMsgBean must already have been set through setUpgradeMsg.
                Uri uri = Uri.parse(mUpgradeMsgBean.getBODY().getJUMP_URL());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                if (mUpgradeMsgBean.getBODY().getUPDATE_WAY() == 1) {
                    UpgradeUtil.closeApp(context);
                } else {
                    dismiss();
                }
                break;
            //点击退出，强制更新时关闭应用
            case R.id.upgrade_cancel_btn:

                if (mUpgradeMsgBean.getBODY().getUPDATE_WAY() == 1) {
                    UpgradeUtil.closeApp(context);
                } else {
                    dismiss();
                }
                break;
        }
    }

    /**
     * recyclerView is looked up only in onCreate, so this must be called after the dialog is
     * shown. The split pattern matches a CR followed by an LF: text A, CR LF, B gives two rows,
     * while a notice using bare LF stays a single row.
     */
    public void setUpgradeMsg(AppUpgradeMsgBean upgradeMsgBean) {
        mUpgradeMsgBean = upgradeMsgBean;
        String[] contens = mUpgradeMsgBean.getBODY().getNOTICE().split("\\r\\n");
        setData(contens);
    }

    /**
     * Each call builds a new vertical LinearLayoutManager and adapter, replacing any earlier list
     * content.
     */
    public void setData(String[] mData) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mData);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
    }
}
