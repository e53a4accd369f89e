/*
 * Bottom popup with two wheels: one for a station, and one for how many stops ahead to raise the
 * arrival reminder. The constructor copies the BusBuilder settings into the inherited fields,
 * inflates the layout, wires the touch and button handlers, and builds the wheel data with
 * initProvinceDataJson. BaseReminder.show then fills the wheels through setUpData and updateNum,
 * and onChanged keeps the Route fields and routeNum in step with the wheels. Confirm saves a
 * TipsData.Route and starts TsxLineTipsNet tracking. Every dismissal calls the listener set
 * through setOnCityItemClickListener.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.app.ActionBar;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.tips.TsxLineTipsNet;
import com.torvivo.busapp.framework.cordova.wheelstyle.OnWheelChangedListener;
import com.torvivo.busapp.framework.cordova.wheelstyle.WheelView;
import com.torvivo.busapp.utils.TipsData;

public class ArrivalReminder extends BaseReminder implements OnWheelChangedListener {
    private String RouteId = null;// 报警线路 id
    private String RouteType = null;// 报警线路 type
    private String RouteName = null;// 报警线路名称
    private String RouteStationId = null;// 报警站点编号 id
    private String RouteLineStationId = null;// 报警线路-站点编号 id
    /**
     * RouteNo is set from the Sort of the chosen station, so it is the station's position on the
     * line, not the chosen number of stops.
     */
    private int RouteNo = -1;// 报警距离站点 默认为-1
    /**
     * Index chosen on the number wheel. It stays -1 until that wheel moves, and confirm then
     * stores 0, the "即将到站" entry.
     */
    private int routeNum = -1;// 报警距离站点 默认为-1

    /**
     * The builder's station list must not be null: initProvinceDataJson calls size() on it outside
     * its null check.
     */
    public ArrivalReminder(final BusBuilder builder) {
        typelist = builder.mTypeList;
        textColor = builder.textColor;
        textSize = builder.textSize;
        visibleItems = builder.visibleItems;
        isSiteCyclic = builder.isSiteCyclic;
        isDistrictCyclic = builder.isDistrictCyclic;
        isSiteNumCyclic = builder.isSiteNumCyclic;
        context = builder.mContext;
        padding = builder.padding;
        mTitle = builder.mTitle;
        titleBackgroundColorStr = builder.titleBackgroundColorStr;
        confirmTextColorStr = builder.confirmTextColorStr;
        cancelTextColorStr = builder.cancelTextColorStr;
        defaultDistrict = builder.defaultDistrict;
        defaultCityName = builder.defaultCityName;
        defaultProvinceName = builder.defaultProvinceName;
        showProvinceAndCity = builder.showProvinceAndCity;
        backgroundPop = builder.backgroundPop;
        titleTextColorStr = builder.titleTextColorStr;
        popview = LayoutInflater.from(context).inflate(R.layout.arrival_reminder, null);
        mViewSite = (WheelView) popview.findViewById(R.id.id_province);
        mViewNum = (WheelView) popview.findViewById(R.id.id_city);
        mRelativeTitleBg = (RelativeLayout) popview.findViewById(R.id.rl_title);
        mTvOK = (TextView) popview.findViewById(R.id.tv_confirm);
        mTvTitle = (TextView) popview.findViewById(R.id.tv_title);
        mTvCancel = (TextView) popview.findViewById(R.id.tv_cancel);
        lin_power = (LinearLayout) popview.findViewById(R.id.lin_power);
        outDialog = popview.findViewById(R.id.outDialog);
        // Any touch on the area around the panel hides the popup. Returning true consumes the
        // event so nothing underneath receives it.
        outDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return true;
            }
        });
        // From Android O on, the permission row is shown only while the app cannot draw overlays.
        // On older versions it is always hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(context)) {
                lin_power.setVisibility(View.VISIBLE);
            } else {
                lin_power.setVisibility(View.GONE);
            }
        } else {
            lin_power.setVisibility(View.GONE);
        }
        lin_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system overlay-permission screen for this package, using a package:
                // URI built from the context's package name.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        // The popup fills the screen so that outDialog can catch touches around the panel. It is
        // focusable so it receives key events, and clipping is disabled so the window may extend
        // past the screen bounds.
        popwindow = new PopupWindow(popview, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(backgroundPop));
        popwindow.setAnimationStyle(R.style.AnimBottom);
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        popwindow.setClippingEnabled(false);
        // Cancel, confirm, an outside touch and a system dismissal all end up here. The listener
        // is only set after construction, through setOnCityItemClickListener, so it must be set
        // before the popup can close.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.close();
            }
        });
        // Each style string is applied only when non-empty. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(titleBackgroundColorStr))
            mRelativeTitleBg.setBackgroundColor(Color.parseColor(titleBackgroundColorStr));
        if (!TextUtils.isEmpty(mTitle))
            mTvTitle.setText(mTitle);
        if (!TextUtils.isEmpty(titleTextColorStr))
            mTvTitle.setTextColor(Color.parseColor(titleTextColorStr));
        if (!TextUtils.isEmpty(confirmTextColorStr))
            mTvOK.setTextColor(Color.parseColor(confirmTextColorStr));
        if (!TextUtils.isEmpty(cancelTextColorStr))
            mTvCancel.setTextColor(Color.parseColor(cancelTextColorStr));
        // Builds mSiteDatas and mSiteNumDatas, which show() later needs for setUpData.
        initProvinceDataJson(context);
        mViewSite.addChangingListener(this);
        mViewNum.addChangingListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Route takes the fields that updateNum last copied from the selected station.
                // RouteNo is that station's Sort.
                TipsData.Route mRoute = new TipsData.Route();
                mRoute.setRouteId(RouteId);
                mRoute.setRouteNo(RouteNo);
                mRoute.setRouteStationId(RouteStationId);
                mRoute.setRouteLineStationId(RouteLineStationId);
                mRoute.setRouteType(RouteType);
                mRoute.setRouteName(RouteName);
                if (routeNum == -1) {
                    mRoute.setRouteNum(0);

                } else {
                    mRoute.setRouteNum(routeNum);
                }
                // The key joins the three values with no separator. For example, line "5", type
                // "1" and station "12" give "5112".
                String Routekey = RouteId + RouteType + RouteStationId;
                TipsData.putRoute(Routekey, mRoute);
                new TsxLineTipsNet().requestNowBusMoving(context, Routekey);
                hide();
            }
        });


    }

    /**
     * Builds one wheel entry per station name and, for each, up to five options: "即将到站", then
     * "提前1站" to "提前4站". The route fields start from the first station and are updated when the
     * station wheel changes.
     */
    protected void initProvinceDataJson(Context context) {
        StringBuffer sb = new StringBuffer();
        siteList = typelist;
        AssetManager asset = context.getAssets();
        if (siteList != null && !siteList.isEmpty()) {
            mSiteName = siteList.get(0).getStation_Name();
        }
        // This and the loop below run even when siteList is null or empty. With an empty list, the
        // array is empty and the loop body never runs.
        mSiteDatas = new String[siteList.size()];
        for (int i = 0; i < siteList.size(); i++) {
            mSiteDatas[i] = siteList.get(i).getStation_Name();
            String[] mSitenumList = null;
            for (int j = 0; j <= i; j++) {
                sitenumList.add("" + j);
                if (j > 3) {
                    break;

                }
            }
            // Sets the option count to min(Sort, 5). For Sort 3 the array is ["即将到站", "提前1站",
            // "提前2站"]. For Sort 7 the loop writes k = 0..4 and breaks at k = 4, ending at "提前4站".
            // For Sort 0 the array is empty, and a negative Sort throws
            // NegativeArraySizeException.
            if (siteList.get(i).getSort() > 4) {
                mSitenumList = new String[5];
            } else {
                mSitenumList = new String[siteList.get(i).getSort()];
            }
            // Each pass resets the route fields to the first station, so before any wheel change
            // they describe typelist.get(0).
            RouteId = typelist.get(0).getLine_Id();
            RouteNo = typelist.get(0).getSort();
            RouteStationId = typelist.get(0).getStation_Id();
            RouteLineStationId = typelist.get(0).getStation_lineId();
            RouteType = typelist.get(0).getLine_Type() + "";
            RouteName = typelist.get(0).getStation_Name();
            for (int k = 0; k < siteList.get(i).getSort(); k++) {
                if (k == 0) {
                    mSitenumList[k] = "即将到站";
                } else {
                    mSitenumList[k] = "提前" + k + "站";
                }
                if (k > 3) {
                    break;
                }
            }
            // Options are keyed by station name. When two stations share a name, the later one's
            // options replace the earlier one's.
            mSiteNumDatas.put(siteList.get(i).getStation_Name(), mSitenumList);
        }
    }

    /**
     * The base class fills the station wheel first. updateNum then loads that station's options
     * and route fields.
     */
    @Override
    public void setUpData() {
        super.setUpData();
        updateNum();
    }

    /**
     * Uses the station wheel's index for both mSiteDatas and siteList, which line up because both
     * were filled in the same loop. The base updateNum then rebuilds the number wheel for
     * mSiteName.
     */
    @Override
    public void updateNum() {
        int pCurrent = mViewSite.getCurrentItem();
        mSiteName = mSiteDatas[pCurrent];
        mCurrentSiteNub = pCurrent;
        RouteId = siteList.get(pCurrent).getLine_Id();
        RouteNo = siteList.get(pCurrent).getSort();
        RouteStationId = siteList.get(pCurrent).getStation_Id();
        RouteLineStationId = siteList.get(pCurrent).getStation_lineId();
        RouteType = siteList.get(pCurrent).getLine_Type() + "";
        RouteName = siteList.get(pCurrent).getStation_Name();
        super.updateNum();
    }

    /**
     * A station change rebuilds the number wheel and the route fields. A number-wheel change only
     * records the chosen index.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewSite) {
            updateNum();
        } else if (wheel == mViewNum) {
            routeNum = mViewNum.getCurrentItem();
            if (routeNum == -1) {
                routeNum = 0;
            }
        }
    }
}
