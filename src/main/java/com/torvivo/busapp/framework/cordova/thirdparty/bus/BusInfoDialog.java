/*
 * Shows the stored reminder details for one bus in a full-width dialog anchored to the bottom of
 * the screen, looking the bus up in TipsData by its ID when the dialog is built. The constructor
 * inflates the layout, fills in the texts and builds the congestion icon row. It also shows an
 * overlay-permission prompt when needed and reflects whether the bus is in the comma-separated
 * locked-bus list kept by TipsData. The confirm button removes the bus's reminder from TipsData
 * before closing, while a touch on the outer area only closes. Every dismissal calls the
 * TipsCallback, so setDialogListener must be called before the dialog can be dismissed.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.utils.TipsData;
import com.torvivo.commom.utils.ViewUtil;

public class BusInfoDialog extends Dialog{
    private Context                 context;
    View outDialog;

    TextView carid;
    TextView carcard;
    TextView siteName;
    TextView siteNum;
    TextView line_name;
    String busID;
    TextView tv_confirm;
    LinearLayout lin_locking;
    ImageView iv_locking;
    TextView tv_locking;
    private TipsCallback listener;
    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }
    private LinearLayout stateLin;
    private ImageView stateIv;
    private TextView stateStr;
    private LinearLayout congestion;
    private LinearLayout congestionLin;
    private TextView congestionStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window at the bottom and stretches it to the full display width; the height
        // is left as the window attributes already hold it.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    public BusInfoDialog(Context context) {
        super(context);
    }

    public BusInfoDialog(Context context, int theme, String busID) {
        super(context, theme);
        View contentView = getLayoutInflater().inflate(R.layout.car_remark, null);

        this.context                    = context;
        outDialog                       = contentView.findViewById(R.id.outDialog);
        line_name                         = contentView.findViewById(R.id.line_name);
        carid                           = contentView.findViewById(R.id.carid);
        carcard                         = contentView.findViewById(R.id.carcard);
        siteName                         = contentView.findViewById(R.id.siteName);
        siteNum                         = contentView.findViewById(R.id.siteNum);
        tv_confirm                      = contentView.findViewById(R.id.tv_confirm);
        lin_locking                      = contentView.findViewById(R.id.lin_locking);
        iv_locking                      = contentView.findViewById(R.id.iv_locking);
        tv_locking                      = contentView.findViewById(R.id.tv_locking);
        stateLin                      = contentView.findViewById(R.id.stateLin);
        stateIv                      = contentView.findViewById(R.id.stateIv);
        stateStr                      = contentView.findViewById(R.id.stateStr);
        congestion                      = contentView.findViewById(R.id.congestion);
        congestionLin                      = contentView.findViewById(R.id.congestionLin);
        congestionStr                      = contentView.findViewById(R.id.congestionStr);
        // The car must already be stored in TipsData under busID; its fields drive every text set
        // below.
        TipsData.Car car = (TipsData.Car) TipsData.getCar().get(busID);
        // If reading the bus number throws, for example a null ID making isEmpty fail, the number
        // row is hidden instead of the constructor aborting.
        try {
            if (car.getBusId().isEmpty()) {
                carid.setVisibility(View.GONE);
            } else {
                carid.setText("车辆编号：" + car.getBusId());
            }
        }catch (Exception e){
            carid.setVisibility(View.GONE);
        }
        carcard.setText("车牌号："+car.getCarNo());
        siteName.setText(car.getCarSiteName());
        // A positive count shows how many stops ahead the reminder fires, so 3 gives the
        // three-stops-ahead text; zero or a negative count shows the imminent-reminder text.
        if(car.getCarRouteNum() > 0){
            siteNum.setText("提前"+car.getCarRouteNum()+"站提醒");
        }else{
            siteNum.setText("即将提醒");
        }
        line_name.setText(car.getCarLineName());
        lin_power = contentView.findViewById(R.id.lin_power);
        // The overlay-permission row appears only on Android 8.0 (API 26) and later, and only when
        // this app cannot draw over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(context)) {
                lin_power.setVisibility(View.VISIBLE);
            }else{
                lin_power.setVisibility(View.GONE);
            }
        }else{
            lin_power.setVisibility(View.GONE);
        }

        lin_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system overlay-permission screen for this package; the row's
                // visibility is only re-evaluated when a new dialog is built.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        // Congestion levels 1, 2 and 3 give 1, 3 and 5 filled icons out of five slots, with
        // placeholders filling the rest; any other level leaves the congestion row as the layout
        // defines it.
        if(car.getCarriageCongstion() == 1){
            addImg(1,4);
            congestion.setVisibility(View.VISIBLE);
            congestionStr.setText("拥挤度 "+"空闲");
            congestionStr.setTextColor(Color.parseColor("#1DC994"));
        }else if(car.getCarriageCongstion() == 2){
            addImg(3,2);
            congestion.setVisibility(View.VISIBLE);
            congestionStr.setText("拥挤度 "+"适中");
            congestionStr.setTextColor(Color.parseColor("#FF9938"));
        }else if(car.getCarriageCongstion() == 3){
            addImg(5,0);
            congestion.setVisibility(View.VISIBLE);
            congestionStr.setText("拥挤度 "+"拥挤");
            congestionStr.setTextColor(Color.parseColor("#E84D38"));
        }
        if(car.getVehicleState() == -1){
            stateLin.setVisibility(View.VISIBLE);
        }
        // Must run before super.setContentView below, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The lock row starts hidden; toLockingBus with set true then changes the icon and label
        // only if the bus is already locked.
        lin_locking.setVisibility(View.GONE);
        toLockingBus(busID,true);
        lin_locking.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLockingBus(busID, false);
                    }
                }
        );

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming removes this bus's reminder from TipsData, unlike the outside touch
                // below, which closes without removing it.
                TipsData.removeCar(busID);
                dismiss();
            }
        });
        // Any touch on the outer area closes the dialog and consumes the event.
        outDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
        super.setContentView(contentView);
    }

    LinearLayout lin_power;
    // busy: 拥挤度图标个数, placeholder: 占位图标个数
    private void addImg(int busy,int placeholder) {
        // All icons share one 17x22 dp layout params object with 6 dp side margins. The busy count
        // also selects the icon: 1 gives the idle icon, 3 the moderate one and 5 the busy one,
        // while any other count adds icons with no image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.dp2px(context, 17), ViewUtil.dp2px(context, 22));
        layoutParams.setMargins(ViewUtil.dp2px(context, 6), 0, ViewUtil.dp2px(context, 6), 0);
        for (int i = 0; i < busy; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if(busy == 1){
                imageView.setImageResource(R.mipmap.notbusy);
            }else if(busy == 3){
                imageView.setImageResource(R.mipmap.norbusy);
            }else if(busy == 5){
                imageView.setImageResource(R.mipmap.busy_icon);
            }

            congestionLin.addView(imageView);
        }
        // Placeholders pad the row to busy plus placeholder slots, which is five for every call
        // made in this class.
        for (int i = 0; i < placeholder; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.mipmap.placeholder_busy);
            congestionLin.addView(imageView);
        }
    }


    // set 为 true 时只刷新锁定状态显示, 为 false 时切换锁定状态
    private void toLockingBus(String busID,Boolean set) {
        // Locked IDs are kept in TipsData as one comma-separated string. Wrapping both that string
        // and busID in commas makes the check match whole IDs only: for locked '12,345', busID
        // '34' searches for ',34,' in ',12,345,' and finds nothing. With set true nothing is
        // stored; only the display changes.
        if(set){
            if(TipsData.getLockingBus() != null){
                if((","+TipsData.getLockingBus()+",").indexOf(","+busID+",") != -1){
                    iv_locking.setImageResource(R.mipmap.on_locking_icon);
                    tv_locking.setText("取消锁定");
                    return;
                }
            }
        }
        else{
            // Toggling while nothing is locked starts the list with this ID alone.
            if(TipsData.getLockingBus() == null){
                TipsData.setLockingBus(busID);
                iv_locking.setImageResource(R.mipmap.on_locking_icon);
                tv_locking.setText("取消锁定");
                return;
            }
            else{
                if((","+TipsData.getLockingBus()+",").indexOf(","+busID+",") != -1){
                    iv_locking.setImageResource(R.mipmap.lockingicon);
                    tv_locking.setText("锁定");
                    // Unlocking rebuilds the list without this ID, so '7,12,9' minus '12' becomes
                    // '7,9'. A one-entry list, or one holding only copies of this ID, becomes
                    // null.
                    String[] split = TipsData.getLockingBus().split(",");
                    if(split.length == 1){
                        TipsData.setLockingBus(null);
                    }else{
                        String ids = null;
                        for(int i=0;i<split.length;i++){
                            if(split[i].equals(busID)){

                            }else{
                                if(ids == null){
                                    ids = split[i];
                                }else{
                                    ids = ids + "," + split[i];
                                }
                            }
                        }
                        TipsData.setLockingBus(ids);
                    }
                }
                else{
                    // The bus is not yet locked, so its ID is appended to the existing list.
                    TipsData.setLockingBus(TipsData.getLockingBus()+","+busID);
                    iv_locking.setImageResource(R.mipmap.on_locking_icon);
                    tv_locking.setText("取消锁定");
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is notified on every dismissal, whichever control closed the dialog.
        listener.close();
    }

    protected BusInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
