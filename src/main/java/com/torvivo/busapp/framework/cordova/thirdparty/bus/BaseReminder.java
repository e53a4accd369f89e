/*
 * Shared base for the reminder popups. It holds the inflated views, the style settings, the
 * station and option data, and bus-information fields that subclasses fill in. show() calls
 * setUpData only when isData is true, then shows popwindow at the bottom of the hosting Activity's
 * window, and hide() dismisses it only while it is showing. setUpData loads the station wheel from
 * mSiteDatas, while updateNum loads the number wheel from the mSiteNumDatas entry for mSiteName.
 * Subclasses must set context, the wheels, popwindow and mSiteDatas before show() is called, and
 * context must be an Activity.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.czxbus.bean.BusInfo;
import com.example.czxbus.bean.StationListBean;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.cordova.wheelstyle.CanShow;
import com.torvivo.busapp.framework.cordova.wheelstyle.WheelView;
import com.torvivo.busapp.framework.cordova.wheelstyle.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseReminder implements CanShow {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    public static final int DEFAULT_TEXT_SIZE = 16;

    public static final int DEF_VISIBLE_ITEMS = 5;

    public Context context;

    public View popview;

    // 站点与提醒站数滚轮
    public WheelView mViewSite, mViewNum;

    public RelativeLayout mRelativeTitleBg;

    public TextView mTvOK, mTvTitle, mTvCancel;

    public LinearLayout lin_power;

    public PopupWindow popwindow;

    public TipsCallback listener;// 自定义接口 用于回调关闭事件

    public View outDialog;

    /**
     *  车辆信息
     */
    public TextView carid, carcard, line_name, tv_locking, stateStr,congestionStr;

    public LinearLayout ll_title, lin_locking, stateLin,congestionLin,congestion;

    public ImageView iv_locking, stateIv;


    /**
     * Stations whose indices match mSiteDatas, so a wheel index can be used to read either one.
     */
    List<StationListBean> siteList = new ArrayList<>();

    List<String > sitenumList = new ArrayList<>();

    /**
     * When false, show() skips setUpData and the wheels keep whatever adapters they already have.
     */
    public Boolean isData = true;

    public String[] mSiteDatas;

    /**
     * Option labels for the number wheel, keyed by station name. updateNum looks them up with
     * mSiteName.
     */
    public Map<String, String[]> mSiteNumDatas = new HashMap<String, String[]>();

    /**
     * 当前站点
     */
    public int mCurrentSiteNub = 0;

    /**
     * 当前选中的站点名称
     */
    public String mSiteName;

    /**
     * 车辆编号
     */
    public String CarId = null;
    /**
     * 车牌号
     */
    public String CarNo = null;
    /**
     * 到达站点名称
     */
    public String CarSiteName = null;
    /**
     * 所在线路名称
     */
    public String CarLineName = null;
    /**
     * 所在线路编号
     */
    public String CarLineId = null;
    /**
     * 所在线路类型
     */
    public String CarLineType = null;
    /**
     * 到达站点编号 默认为-1
     */
    public int CarSiteId = -1;

    public int carRouteNum = -1;


    /**
     * 字体颜色
     */
    public int textColor = DEFAULT_TEXT_COLOR;

    public int textSize = DEFAULT_TEXT_SIZE;

    public int visibleItems = DEF_VISIBLE_ITEMS;

    public boolean isSiteCyclic = false;

    public boolean isSiteNumCyclic = false;

    public boolean isDistrictCyclic = true;

    //内容之间的间隔
    public int padding = 5;


    //取消按钮颜色
    public String cancelTextColorStr = "#A7A7A7";
    //确认按钮的颜色
    public String confirmTextColorStr = "#50B08C";
    //title backgroundColor
    public String titleBackgroundColorStr = "#E9E9E9";
    //title text Color
    public String titleTextColorStr = "#E9E9E9";
    public BusInfo busInfo = null;

    /**
     * 默认选中的地区
     */
    public String defaultProvinceName = "河北省";

    /**
     * Used in updateNum as a substring to find the option to preselect. When it is empty or
     * nothing matches, option 0 is selected.
     */
    public String defaultCityName = "石家庄市";

    public String defaultDistrict = "井陉县";

    public boolean showProvinceAndCity = false;

    public String mTitle = "选择地区";

    /**
     * POP背景
     */
    public int backgroundPop = 0xA0000000;

    /**
     * 车辆状态
     */
    public String carstate = null;
    /**
     * 站点状态颜色
     */
    public String carstateColor = "#99A1AE";

    /**
     * 是否拥挤
     */
    public boolean isBusy = false;

    /**
     * 拥挤数量类型
     */
    public int busyType = 0;

    /**
     * 拥挤数量
     */
    public int busyNum = 0;

    /**
     * 空闲数量
     */
    public int notBusyNum = 0;

    /**
     * 拥挤信息
     */
    public String busyStr = "";

    /**
     * 异常车辆数
     */
    public int abnormalCar = 0;

    public List<StationListBean> typelist = null;

    /**
     * ArrivalReminder calls this listener's close() from its dismiss handler.
     */
    public void setOnCityItemClickListener(TipsCallback listener) {
        this.listener = listener;
    }

    /**
     * Finds the first station containing defaultProvinceName. For example, with ["A站", "B站"] and
     * "B", pCurrent becomes 1. When nothing matches, the wheel keeps its current item. mSiteDatas
     * must not be null.
     */
    public void setUpData() {
        int pCurrent = -1;
        if (!(TextUtils.isEmpty(defaultProvinceName))) {
            for (int i = 0; i < mSiteDatas.length; i++) {
                if (mSiteDatas[i].contains(defaultProvinceName)) {
                    pCurrent = i;
                    break;
                }

            }
        }
        ArrayWheelAdapter<String> mAdapterProvice = new ArrayWheelAdapter<>(context, mSiteDatas);
        mViewSite.setViewAdapter(mAdapterProvice);
        if (-1 != pCurrent) {
            mViewSite.setCurrentItem(pCurrent);
        }

        mViewSite.setVisibleItems(visibleItems);
        mViewNum.setVisibleItems(visibleItems);
        mViewSite.setCyclic(isSiteCyclic);
        mViewNum.setCyclic(isSiteNumCyclic);

        mAdapterProvice.setPadding(padding);
        mAdapterProvice.setTextColor(textColor);
        mAdapterProvice.setTextSize(textSize);
    }

    public void updateNum() {
        // A station with no entry gets a single empty option, so the number wheel is never left
        // without an adapter array.
        String[] pCur = mSiteNumDatas.get(mSiteName);

        if (null == pCur) {
            pCur = new String[]{""};
        }
        int cCurrent = -1;
        if (!(TextUtils.isEmpty(defaultCityName))) {
            for (int i = 0; i < pCur.length; i++) {
                if (pCur[i].contains(defaultCityName)) {
                    cCurrent = i;
                    break;
                }

            }
        }
        // A new adapter on every call makes the number wheel list only the current station's
        // options.
        ArrayWheelAdapter<String> mAdapterNum = new ArrayWheelAdapter<>(context, pCur);
        mAdapterNum.setTextColor(textColor);
        mAdapterNum.setTextSize(textSize);
        mViewNum.setViewAdapter(mAdapterNum);
        // Without a match the selection returns to the first option, so changing station always
        // resets this wheel's visible choice.
        if (-1 != cCurrent) {
            mViewNum.setCurrentItem(cCurrent);
        } else {
            mViewNum.setCurrentItem(0);
        }
        mAdapterNum.setPadding(padding);
    }


    /**
     * Required by CanShow; this base class ignores the type.
     */
    @Override
    public void setType(int type) {

    }

    @Override
    public void show() {
        // Skipping the block while already showing stops setUpData from rebuilding the wheels
        // again. The cast throws ClassCastException when context is not an Activity.
        if (!isShow()) {
            if (isData) {
                setUpData();
            }
            // Anchored on the activity's window: popview is the popup's own content and has no window yet.
            popwindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dismissing also fires any OnDismissListener that a subclass put on popwindow.
     */
    @Override
    public void hide() {
        if (isShow()) {
            popwindow.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        return popwindow.isShowing();
    }


}
