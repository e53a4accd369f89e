/*
 * Builds a full-screen popup for one bus. It shows the vehicle number and plate, optional crowding
 * and abnormal-state rows, an overlay-permission prompt and a lock toggle, plus two wheels for
 * picking a station and a stop offset. The constructor copies every setting from BusBuilder,
 * inflates the layout, and fills the station data through initProvinceDataJson. It then registers
 * itself on both wheels: the station wheel runs updateNum, which copies that station's line and
 * site values into fields, and the other wheel sets carRouteNum. Confirm packs those fields into a
 * TipsData.Car stored by plate number and calls TsxBusTipsNet. Lock state lives separately in
 * TipsData as a comma-joined id list.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivo.busapp.framework.cordova.tips.TsxBusTipsNet;
import com.torvivo.busapp.framework.cordova.wheelstyle.OnWheelChangedListener;
import com.torvivo.busapp.framework.cordova.wheelstyle.WheelView;
import com.torvivo.busapp.utils.TipsData;
import com.torvivo.commom.utils.ViewUtil;

public class BusReminder extends BaseReminder implements OnWheelChangedListener {

    /**
     * Builder values are copied into fields before any view work, because the setup below reads
     * them: busInfo, isBusy, busyType, abnormalCar, the color strings and typelist.
     */
    public BusReminder(BusBuilder builder) {

        this.typelist=builder.mTypeList;

        this.busInfo = builder.busInfo;

        this.textColor = builder.textColor;

        this.textSize = builder.textSize;

        this.visibleItems = builder.visibleItems;

        this.isSiteCyclic = builder.isSiteCyclic;

        this.isDistrictCyclic = builder.isDistrictCyclic;

        this.isSiteNumCyclic = builder.isSiteNumCyclic;

        this.context = builder.mContext;

        this.padding = builder.padding;

        this.mTitle = builder.mTitle;

        this.titleBackgroundColorStr = builder.titleBackgroundColorStr;

        this.confirmTextColorStr = builder.confirmTextColorStr;

        this.cancelTextColorStr = builder.cancelTextColorStr;

        this.defaultDistrict = builder.defaultDistrict;

        this.defaultCityName = builder.defaultCityName;

        this.defaultProvinceName = builder.defaultProvinceName;

        this.showProvinceAndCity = builder.showProvinceAndCity;
        this.backgroundPop = builder.backgroundPop;
        this.titleTextColorStr = builder.titleTextColorStr;
        this.carstate = builder.carstate;
        this.carstateColor = builder.carstateColor;
        this.isBusy= builder.isBusy;
        this.abnormalCar= builder.abnormalCar;
        this.busyType= builder.busyType;
        this.busyNum= builder.busyNum;
        this.notBusyNum= builder.notBusyNum;
        this.busyStr=   builder.busyStr;

        // Inflated with a null parent because this view becomes the PopupWindow content below;
        // every findViewById that follows looks inside it.
        popview = LayoutInflater.from(context).inflate(com.torvivo.busapp.R.layout.pop_citypicker, null);
        mViewSite = (WheelView) popview.findViewById(com.torvivo.busapp.R.id.id_province);
        mViewNum = (WheelView) popview.findViewById(com.torvivo.busapp.R.id.id_city);
        mRelativeTitleBg = (RelativeLayout) popview.findViewById(com.torvivo.busapp.R.id.rl_title);
        ll_title = (LinearLayout) popview.findViewById(com.torvivo.busapp.R.id.ll_title);
        mTvOK = (TextView) popview.findViewById(com.torvivo.busapp.R.id.tv_confirm);
        mTvTitle = (TextView) popview.findViewById(com.torvivo.busapp.R.id.tv_title);
        mTvCancel = (TextView) popview.findViewById(com.torvivo.busapp.R.id.tv_cancel);
        lin_locking=(LinearLayout) popview.findViewById(com.torvivo.busapp.R.id.lin_locking);
        line_name= (TextView) popview.findViewById(com.torvivo.busapp.R.id.line_name);
        carid= (TextView) popview.findViewById(com.torvivo.busapp.R.id.carid);
        carcard= (TextView) popview.findViewById(com.torvivo.busapp.R.id.carcard);

        // A null id makes isEmpty throw. The catch then hides the row just as an empty id does, so
        // the label shows only for a non-empty id.
        try {
            if(busInfo.getBusId().isEmpty()){
                carid.setVisibility(View.GONE);
            }else{
                carid.setText("车辆编号："+busInfo.getBusId());
            }
        } catch (Exception e) {
            carid.setVisibility(View.GONE);
        }

        // Same rule as the id row: the plate row is hidden when the plate is null or empty.
        try {
            if(busInfo.getBusNo().isEmpty()){
                carcard.setVisibility(View.GONE);
            }else{
                carcard.setText("车牌号："+busInfo.getBusNo());
            }
        } catch (Exception e) {
            carcard.setVisibility(View.GONE);
        }

        iv_locking=(ImageView) popview.findViewById(com.torvivo.busapp.R.id.iv_locking);
        tv_locking=(TextView) popview.findViewById(com.torvivo.busapp.R.id.tv_locking);
        lin_power=(LinearLayout) popview.findViewById(com.torvivo.busapp.R.id.lin_power);

        outDialog=popview.findViewById(com.torvivo.busapp.R.id.outDialog);

        // Tapping outDialog hides the popup. This is the only tap-outside dismissal, since
        // setOutsideTouchable is false below.
        outDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        stateLin=(LinearLayout) popview.findViewById(com.torvivo.busapp.R.id.stateLin);
        stateIv= (ImageView) popview.findViewById(com.torvivo.busapp.R.id.stateIv);
        stateStr= (TextView) popview.findViewById(com.torvivo.busapp.R.id.stateStr);
        congestion=(LinearLayout) popview.findViewById(com.torvivo.busapp.R.id.congestion);
        congestionLin=(LinearLayout) popview.findViewById(com.torvivo.busapp.R.id.congestionLin);
        congestionStr=(TextView) popview.findViewById(com.torvivo.busapp.R.id.congestionStr);


        //拥挤度（congestionLin）：isBusy 为 true 时按 busyType 显示（1 空闲；2 适中；3 拥挤）


        if(isBusy) {
            if (busyType == 1) {
                addImg(1,4);
                congestion.setVisibility(View.VISIBLE);
                congestionStr.setText("拥挤度 空闲");
                congestionStr.setTextColor(Color.parseColor("#1DC994"));
            } else if (busyType == 2) {
                addImg(3,2);
                congestion.setVisibility(View.VISIBLE);
                congestionStr.setText("拥挤度 适中");
                congestionStr.setTextColor(Color.parseColor("#FF9938"));
            } else if (busyType == 3) {
                addImg(5,0);
                congestion.setVisibility(View.VISIBLE);
                congestionStr.setText("拥挤度 拥挤");
                congestionStr.setTextColor(Color.parseColor("#E84D38"));
            }
        }


        //车辆状态（stateLin）：abnormalCar 为 -1 时显示


        if (abnormalCar==-1){
            stateLin.setVisibility(View.VISIBLE);
        }
        // The permission row shows only on API 26 and later, and only while the app may not draw
        // overlays. Visibility is set once here, so granting the permission does not hide the row
        // while this popup exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(!Settings.canDrawOverlays(context)) {
                lin_power.setVisibility(View.VISIBLE);
            } else {
                lin_power.setVisibility(View.GONE);
            }
        }else{
            lin_power.setVisibility(View.GONE);
        }
        lin_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "package:" URI makes the system settings screen open on this app's overlay
                // permission.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });

        // MATCH_PARENT in both directions makes the window cover the screen, which lets outDialog
        // catch taps around the panel. backgroundPop is an ARGB int.
        popwindow = new PopupWindow(popview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(backgroundPop));//设置缺省颜色

        popwindow.setAnimationStyle(com.torvivo.busapp.R.style.AnimBottom);
        popwindow.setTouchable(true);
        //设置不能在外部点击取消
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        popwindow.setClippingEnabled(false);//去除小window在屏幕的上下限制
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal of the window, whatever caused it, and reports it
                // through listener.close().
                listener.close();
            }
        });

        // Non-empty color strings must be in a form Color.parseColor accepts, such as "#RRGGBB",
        // or it throws. Empty or null strings keep the layout colors.
        if (!TextUtils.isEmpty(titleBackgroundColorStr)) {
            mRelativeTitleBg.setBackgroundColor(Color.parseColor(titleBackgroundColorStr));
        }

        // The title text goes to line_name, not mTvTitle; titleTextColorStr below colors only
        // mTvTitle.
        if(!TextUtils.isEmpty(mTitle)){
            line_name.setText(mTitle);
        }


        if (!TextUtils.isEmpty(titleTextColorStr)) {
            mTvTitle.setTextColor(Color.parseColor(titleTextColorStr));
        }

        if (!TextUtils.isEmpty(confirmTextColorStr)) {
            mTvOK.setTextColor(Color.parseColor(confirmTextColorStr));
        }

        if (!TextUtils.isEmpty(cancelTextColorStr)) {
            mTvCancel.setTextColor(Color.parseColor(cancelTextColorStr));
        }

        // Builds the station names and per-station offset labels from typelist. The two listeners
        // then route every wheel change to onChanged.
        initProvinceDataJson(context);
        mViewSite.addChangingListener(this);
        mViewNum.addChangingListener(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // With isCheckout true, toLockingBus only reads TipsData to set the icon and label. Only
        // the click below changes the stored lock list.
        lin_locking.setVisibility(View.GONE);
        toLockingBus(busInfo.getId(),true);
        lin_locking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLockingBus(busInfo.getId(),false);
            }
        });

        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the saved record from the fields last set by updateNum and onChanged. A
                // carRouteNum of -1 is stored as 0.
                TipsData.Car car=new TipsData.Car();
                car.setCarLineName(CarLineName);
                if(carRouteNum==-1){
                    car.setCarRouteNum(0);
                }else{
                    car.setCarRouteNum(carRouteNum);
                }
                car.setCarLineId(CarLineId);
                car.setCarLineType(CarLineType);
                car.setCarSiteId(CarSiteId);
                car.setCarSiteName(CarSiteName);
                car.setCarId(busInfo.getId());
                // If getBusId fails, the Car keeps no bus id and the save still goes on.
                try {
                    car.setBusId(busInfo.getBusId());
                } catch (Exception e) {
                }
                car.setCarNo(busInfo.getBusNo());
                // The record is stored under the plate number, which is the same value passed to
                // requestNowBusMoving.
                TipsData.putCar(busInfo.getBusNo(),car);

                new TsxBusTipsNet().requestNowBusMoving(context,busInfo.getBusNo());

                hide();
            }
        });
    }


    /**
     * Keeps the lock state as one comma-joined string of car ids in TipsData. With isCheckout true
     * it only syncs the icon and label when carid is already listed. With false it toggles: it
     * adds carid if absent, removes it if present, and sets null when the last id goes. Matching
     * compares whole ids, so id "12" does not count as locked when "123" is stored.
     */
    private void toLockingBus(String carid,Boolean isCheckout){
        if(isCheckout) {
            if (TipsData.getLockingBus() != null && ((","+TipsData.getLockingBus()+",").indexOf(","+carid+",") != -1)) {
                iv_locking.setImageResource(com.torvivo.busapp.R.mipmap.on_locking_icon);
                tv_locking.setText("取消锁定");
                return;
            }
        }

        if(!isCheckout) {
            if (TipsData.getLockingBus() == null) {
                TipsData.setLockingBus(carid);
                iv_locking.setImageResource(com.torvivo.busapp.R.mipmap.on_locking_icon);
                tv_locking.setText("取消锁定");
                return;
            } else {
                if ((","+TipsData.getLockingBus()+",").indexOf(","+carid+",") != -1) {
                    iv_locking.setImageResource(com.torvivo.busapp.R.mipmap.lockingicon);
                    tv_locking.setText("锁定");
                    // Removal splits on commas and rejoins every id except carid. For example,
                    // "5,12,7" with carid "12" becomes "5,7".
                    String[] busids = TipsData.getLockingBus().split(",");
                    if (busids.length == 1) {
                        TipsData.setLockingBus(null);
                    } else {
                        String temp = null;
                        for (int i = 0; i < busids.length; i++) {
                            if (busids[i].equals(carid)) {
                                continue;
                            } else {
                                if (temp == null) {
                                    temp = busids[i];
                                } else {
                                    temp = temp + "," + busids[i];
                                }
                            }
                        }
                        TipsData.setLockingBus(temp);
                    }
                } else {
                    // Appending keeps the earlier ids. For example, stored "5" plus carid "12"
                    // becomes "5,12".
                    TipsData.setLockingBus(TipsData.getLockingBus() + "," + carid);
                    iv_locking.setImageResource(com.torvivo.busapp.R.mipmap.on_locking_icon);
                    tv_locking.setText("取消锁定");
                }
            }
        }
    }

    protected void initProvinceDataJson(Context context) {
        StringBuffer sb = new StringBuffer();
        AssetManager am = context.getAssets();
        siteList=typelist;

        // A null or empty list hides both title bars, sets isData false and returns before
        // mSiteDatas and mSiteNumDatas are filled.
        if (siteList==null||siteList.isEmpty()){
            mRelativeTitleBg.setVisibility(View.INVISIBLE);
            ll_title.setVisibility(View.INVISIBLE);
            isData=false;
            return;
        }

        mSiteName=siteList.get(0).getStation_Name();

        mSiteDatas = new String[siteList.size()];
        for (int j = 0; j < siteList.size(); j++) {
            mSiteDatas[j]=siteList.get(j).getStation_Name();
            // sitenumList is cleared for each station and refilled with min(j, 4) + 1 entries,
            // because the inner loop breaks right after adding 4. Station 0 gets one entry,
            // station 2 gets three, and station 6 gets five.
            sitenumList.clear();
            for(int i=0;i<j+1;i++){
                sitenumList.add(i+"");
                if(i>3){
                    break;
                }
            }
            String[] citynum = new String[sitenumList.size()];
            for (int k = 0; k < sitenumList.size(); k++) {
                // Index 0 gets the "即将到站" label and each k > 0 gets "提前k站", so the largest offset
                // is 4. For j = 2 this gives ["即将到站", "提前1站", "提前2站"].
                if(k==0){
                    citynum[k] ="即将到站";
                }else{
                    citynum[k] ="提前"+k+"站";
                }
            }
            // Labels are keyed by station name, so a repeated name keeps the labels from its last
            // occurrence.
            mSiteNumDatas.put(siteList.get(j).getStation_Name(), citynum);
        }
    }

    @Override
    public void setUpData() {
        // updateNum runs after the base setup so the Car fields match the wheel's starting item.
        super.setUpData();
        updateNum();
    }

    @Override
    public void updateNum() {
        // One wheel index is used for both mSiteDatas and typelist. They line up because
        // mSiteDatas was built from typelist in the same order.
        int pCurrent = mViewSite.getCurrentItem();
        mSiteName = mSiteDatas[pCurrent];
        mCurrentSiteNub=pCurrent;
        CarSiteName=mSiteName;
        CarSiteId=typelist.get(pCurrent).getSort();
        CarLineName=typelist.get(pCurrent).getLine_Name();
        CarLineId=typelist.get(pCurrent).getLine_Id();
        // Appending "" turns the line type into the String that CarLineType holds.
        CarLineType=typelist.get(pCurrent).getLine_Type()+"";
        // The base updateNum runs only after the station fields are set.
        super.updateNum();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity with the two fields. The station wheel refreshes every
        // station-derived field, and the offset wheel only records its index.
        if (wheel == mViewSite) {
            updateNum();
        } else if(wheel == mViewNum){
            carRouteNum=mViewNum.getCurrentItem();
            // An index of -1 is clamped to 0, so confirm never stores a negative offset.
            if(carRouteNum==-1){
                carRouteNum=0;
            }
        }
    }

    /**
     * 添加图标
     */
    private void addImg(int busy ,int placeholder) {
        // All icons share one LayoutParams: 17 by 22 dp with 6 dp margins on the left and right.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtil.dp2px(context, 17), ViewUtil.dp2px(context, 22));
        lp.setMargins(ViewUtil.dp2px(context, 6), 0, ViewUtil.dp2px(context, 6), 0);
        // The busy count also picks the image: 1 uses notbusy, 3 uses norbusy and 5 uses
        // busy_icon. Any other count adds views with no image set.
        for (int index = 0; index < busy; index++) {
            //创建一个新的ImageView
            ImageView iv = new ImageView(context);
            iv.setPadding(0, 0, 0, 0);
            // 设置属性lp
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if(busy==1) {
                iv.setImageResource(com.torvivo.busapp.R.mipmap.notbusy);
            }else if (busy==3){
                iv.setImageResource(com.torvivo.busapp.R.mipmap.norbusy);
            }else if (busy==5){
                iv.setImageResource(com.torvivo.busapp.R.mipmap.busy_icon);
            }
            // Views are appended without clearing congestionLin, so each call adds to the icons
            // already there.
            congestionLin.addView(iv);
        }

        // Placeholder icons fill the remaining slots after the busy icons, keeping the row at busy
        // + placeholder views.
        for (int indexb = 0; indexb < placeholder; indexb++) {
            //创建一个新的ImageView
            ImageView iv = new ImageView(context);
            iv.setPadding(0, 0, 0, 0);
            // 设置属性lp
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(com.torvivo.busapp.R.mipmap.placeholder_busy);
            congestionLin.addView(iv);
        }
    }

}
