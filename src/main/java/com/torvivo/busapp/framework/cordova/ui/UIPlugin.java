/*
 * Carries requests from the web page into native UI changes on the hosting page fragment: title
 * bar items, pull-to-refresh, status bar style, reload, tab bar visibility, alert and sheet
 * dialogs, list, date and payment option pickers. pluginInitialize pairs each action name with its
 * handler method. Most handlers find the target view in the fragment's layout on the calling
 * thread and then post the change to the UI thread with runOnUiThread. Interactive dialogs answer
 * through their CallbackContext. A pick sends success with a value, index or id, and a cancel
 * sends error with the JSON text of FailedResponse.USER_CANCEL_ERROR. The alert dialog and the
 * last callback per request code are kept in fields shared across calls.
 */
package com.torvivo.busapp.framework.cordova.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.framework.cordova.EasySWCordovaPlugin;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.framework.cordova.ui.window.PayAdapter;
import com.torvivo.busapp.framework.cordova.ui.window.PayOptionItem;
import com.torvivo.busapp.framework.fragment.SimplePageFragment;
import com.torvivo.busapp.framework.resource.ResourceHelper;
import com.torvivo.busapp.framework.widget.IosAlertDialog;
import com.torvivo.busapp.framework.widget.IosSheetDialog;
import com.torvivo.busapp.framework.widget.OnSheetMyItemClickListner;
import com.torvivo.busapp.framework.widget.OptionItem;
import com.torvivo.busapp.framework.widget.SmartRefreshLayout;
import com.torvivo.commom.utils.NetWorkUtils;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.CustomTitleBar;
import com.torvivo.commom.view.toolbar.ToolbarLayout;
import com.torvivo.router.page.AppManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.LOG;

/**
 * registerMethod, getFragment and the cordova field are not declared here, so they come from
 * EasySWCordovaPlugin.
 */
public class UIPlugin extends EasySWCordovaPlugin {

    /**
     * Tag for the LOG.d messages written by getToolbar, getRefreshLayout and isLogin.
     */
    public final static String TAG = "UIPlugin";
    //显示dialog
    public final static String ACT_SHOW_DIALOG = "showDialog";
    //完成刷新
    public final static String ACT_ONFINISH_REFRESH = "onFinishRefresh";
    //设置title
    public final static String ACT_SET_TITLE = "setTitle";
    //设置左侧按钮
    public final static String ACT_SET_LEFTITEM = "setLeftItem";
    //设置右侧按钮
    public final static String ACT_SET_RIGHTITEM = "setRightItem";
    //移除右侧按钮
    public final static String ACT_REMOVEALL_RIGHTITEM = "removeAllRightItem";
    //显示操作控件面板
    public final static String ACT_SET_SHOWACTION = "showActionSheet";
    //显示日期选择器
    public final static String ACT_SET_SHOWDATAPICKER = "showDatePicker";
    //显示自定义日期选择器
    public final static String ACT_SHOW_CUSTOMDATEPICKER = "showCustomDatePicker";
    //开启/关闭刷新
    public final static String ACT_SET_REFRESHFLAG = "setRefreshFlag";
    //设置状态栏字体颜色
    public final static String ACT_SET_STATUSBAR = "setStatusBar";
    //重新加载
    public final static String ACT_SHOW_RELOAD = "reload";
    //自定义支付选项
    public final static String ACT_SHOW_OPTION_PICKER = "showOptionPicker";
    //隐藏&显示titlebar
    public final static String ACT_SET_TITLE_BAR_VISIBLE = "setTitleBarVisible";
    //tabbar相关
    public final static String ACT_CHANGE_TABBAR_DISPLAYSTATUS = "changeTabbarDisplayStatus";
    //判断是否登录
    public final static String ACT_IS_LOGIN = "isLogin";

    /**
     * One alert dialog is kept per plugin, and showDialog rebuilds it on every call. Each click
     * listener is bound to the dialog and callback it was built for.
     */
    IosAlertDialog mDialog;
    View.OnClickListener mDialogListner;

    /**
     * Request codes used as keys into callbackMap, so each kind of pending interaction has one
     * slot.
     */
    public static final int REQ_DIALOG_CLICK_EVENT = 16;
    public static final int REQ_DATE_PICKER_EVENT = 17;
    public static final int REQ_ACTION_SHEET_EVENT = 18;
    /**
     * Holds at most one callback per request code: a later showDatePicker or showAlertDialog call
     * replaces the earlier entry under the same key.
     */
    Map<Integer, CallbackContext> callbackMap = new HashMap<>();
    /**
     * Fallback bounds for showCustomDatePicker, used when a bound string is empty or does not
     * parse to a Date.
     */
    public static final int DEFAULT_START_YEAR = 1900;
    public static final int DEFAULT_END_YEAR = 2099;
    public static final int DEFAULT_END_MONTH = 12;
    public static final int DEFAULT_END_DAY = 31;
    /**
     * DEFAULT_SELECT_MONTH and DEFAULT_SELECT_DAY also supply the month and day of the default
     * range start in showCustomDatePicker.
     */
    public static final int DEFAULT_SELECT_YEAR = 2017;
    public static final int DEFAULT_SELECT_MONTH = 1;
    public static final int DEFAULT_SELECT_DAY = 1;

    @Override
    public void pluginInitialize() {
        registerMethod(ACT_SHOW_DIALOG, "showDialog");
        registerMethod(ACT_ONFINISH_REFRESH, "onFinishRefresh");
        registerMethod(ACT_SET_TITLE, "setTitle");
        registerMethod(ACT_SET_LEFTITEM, "setLeftItem");
        registerMethod(ACT_SET_RIGHTITEM, "setRightItem");
        registerMethod(ACT_REMOVEALL_RIGHTITEM, "removeAllRightItem");
        registerMethod(ACT_SET_SHOWACTION, "showActionSheet");
        registerMethod(ACT_SET_SHOWDATAPICKER, "showDatePicker");
        registerMethod(ACT_SET_REFRESHFLAG, "setRefreshFlag");
        registerMethod(ACT_SHOW_CUSTOMDATEPICKER,"showCustomDatePicker");
        registerMethod(ACT_SHOW_RELOAD,"reload");
        registerMethod(ACT_SHOW_OPTION_PICKER,"showOptionPicker");
        registerMethod(ACT_SET_TITLE_BAR_VISIBLE,"setTitleBarVisible");
        registerMethod(ACT_CHANGE_TABBAR_DISPLAYSTATUS,"changeTabbarDisplayStatus");
        registerMethod(ACT_SET_STATUSBAR, "setStatusBar");
        registerMethod(ACT_IS_LOGIN,"isLogin");
    }

    //设置标题
    public void setTitle(final String title) {
        // The toolbar is looked up on the calling thread. If the layout has no toolbar, the method
        // returns without posting anything and the title stays as it was.
        final CustomTitleBar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }

        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setTitleText(title);
            }
        });
    }

    //设置左侧按钮
    public void setLeftbtn(final String iconid) {
        // Hands the icon id string straight to the toolbar's setLeftBtn; this method is not among
        // the registered actions.
        final CustomTitleBar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setLeftBtn(iconid);
            }
        });
    }

    //设置左侧按钮
    public void setLeftItem(final ToolbarLayout.MenuItem item) {
        // Same lookup-then-post pattern as setTitle; the menu item is applied as-is on the UI
        // thread.
        final CustomTitleBar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setLeftItem(item);
            }
        });
    }

    //设置右侧按钮
    public void setRightItem(final ToolbarLayout.MenuItem[] menus) {
        // The whole array goes to the toolbar in one call, and an empty array is passed through
        // unchanged.
        final CustomTitleBar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setRightItem(menus);
            }
        });
    }

    public void removeAllRightItem() {
        // Clears every right-side action the toolbar holds, using the same silent return when no
        // toolbar is found.
        final CustomTitleBar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.removeAllActions();
            }
        });
    }

    /**
     * Shows a titled sheet of options on the UI thread and answers the callback with the chosen
     * item's value string.
     */
    public void showActionSheet(final String title, final OptionItem[] items, final CallbackContext callback) {
        // A null item array returns at once, so no sheet is shown and the callback gets no answer.
        if (items == null) {
            return;
        }
        this.cordova.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                IosSheetDialog dialog = new IosSheetDialog(cordova.getActivity());
                dialog.setTitle(title);
                // Any dismissal reports the user-cancel error to the page.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                    }
                });
                OnSheetMyItemClickListner sheetcallback = new OnSheetMyItemClickListner() {

                    @Override
                    public void onClickItem(int idx, OptionItem item) {
                        // The sheet reports its cancel row with a negative index; any index from
                        // zero up maps to the tapped item.
                        if (idx < 0) {//点击了取消
                            callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                        } else {
                            callback.success(item.getValue());
                        }
                    }
                };
                dialog.setSheetItems(items, sheetcallback);
                dialog.show();

            }
        });
    }

    //显示日期选择页
    public void showDatePicker(final OptionItem[] items, final CallbackContext callback) {
        // With null items nothing is shown and the callback gets no answer.
        if (items == null) {
            return;
        }
        // Labels and values are filled in the same order, so a wheel position i maps to items[i]
        // and to valueMap key i.
        ArrayList<String> pickerview = new ArrayList<String>();
        final Map<Integer, String> valueMap = new HashMap<Integer, String>();
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the anonymous listeners share a mutable flag. It
                // records that a choice was sent, so the dismiss listener can tell a selection
                // from a cancel.
                final boolean[] cbsuccess = new boolean[1];
                cbsuccess[0] = false;
                int selectid = 0;
                for (int i = 0; i < items.length; i++) {//存在selectid一样的时候问题
                    pickerview.add(items[i].getLabel());
                    valueMap.put(i, items[i].getValue());
                    // The preselected row is the last item whose selectid is above zero. For
                    // selectids 0, 3, 2 it is index 2; if none is positive it stays 0.
                    if (items[i].getSelectid() > 0) {
                        selectid = i;
                    }
                }
                OptionsPickerView dialog = new OptionsPickerView.Builder(cordova.getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the chosen position in the single wheel. Within range it
                        // returns that item's value; valueMap holds the same value under the same
                        // index.
                        if (options1 < items.length) {
                            callback.success(items[options1].getValue());
                        } else {
                            callback.success(valueMap.get(options1));
                        }
                        cbsuccess[0] = true;
                    }
                }).build();
                // Sends the user-cancel error only when no option was selected before the picker
                // closed.
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        if (!cbsuccess[0]) {
                            callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                        }
                    }
                });
                // The callback is stored under REQ_DATE_PICKER_EVENT, replacing any earlier date
                // picker callback.
                callbackMap.put(REQ_DATE_PICKER_EVENT, callback);
                // The preselected index and the label list are given to the picker before show.
                dialog.setSelectOptions(selectid);
                dialog.setPicker(pickerview);
                dialog.show();
            }
        });
    }

    public void showCustomDatePicker(final String startStrDate,final String endStrDate,final String defaultStrDate,final CallbackContext callback){

        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same one-element flag as in showDatePicker: set on selection so the dismiss
                // listener skips the cancel error.
                final boolean[] successflag={false};
                //设置默认日期范围
                Calendar rangStartCal=Calendar.getInstance();
                Calendar rangEndCal=Calendar.getInstance();
                Calendar defCal=Calendar.getInstance();
                // Start with the default bounds; each parsed string below overrides one bound or
                // the initial selection, and defCal stays at the current time when no default date
                // is given.
                rangStartCal.set(DEFAULT_START_YEAR,DEFAULT_SELECT_MONTH,DEFAULT_SELECT_DAY);
                rangEndCal.set(DEFAULT_END_YEAR,DEFAULT_END_MONTH,DEFAULT_END_DAY);
                // Only non-empty strings are parsed; a string that stringToDate cannot turn into a
                // Date leaves its Calendar at the default.
                if(!StringUtils.isEmpty(startStrDate)) { //提供开始日期，配置picker限制开始日期选择范围
                    Date startDate=StringUtils.stringToDate(startStrDate);
                    // A start date that fails to parse keeps the default start. End and default
                    // dates are handled the same way.
                    if(startDate!=null)
                        rangStartCal.setTime(startDate);
                }
                if(!StringUtils.isEmpty(endStrDate)) {//提供结束日期，配置picker限制结束日期选择范围
                    Date endDate=StringUtils.stringToDate(endStrDate);
                    if(endDate!=null)
                        rangEndCal.setTime(endDate);
                }
                if(!StringUtils.isEmpty(defaultStrDate)){//设置默认选中日期
                    Date defDate=StringUtils.stringToDate(defaultStrDate);
                    if(defDate!=null)
                        defCal.setTime(defDate);
                }
                //判断是否需要显示天信息


                boolean tempflag=true;
                // A start or end string of 6 or 7 characters hides the day column. For example, a
                // "yyyy-MM" bound has 7 characters and gives a month picker, while "yyyy-MM-dd"
                // has 10 and keeps days. The same flag is passed to StringUtils.getTime so the
                // returned text matches the columns shown.
                if(startStrDate!=null&&startStrDate.length()>5&&startStrDate.length()<8){
                    tempflag=false;
                }
                if(endStrDate!=null&&endStrDate.length()>5&&endStrDate.length()<8){
                    tempflag=false;
                }
                final boolean finalShowDayFlag=tempflag;
                // On selection the flag is set first, then the formatted date goes to the page;
                // the picker uses the custom time layout and shows only year, month and, per
                // tempflag, day columns.
                TimePickerView dialog=new TimePickerView.Builder(cordova.getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        successflag[0] = true;
                        callback.success(StringUtils.getTime(date,finalShowDayFlag));
                    }
                }).setDate(defCal).setRangDate(rangStartCal,rangEndCal).setLayoutRes(R.layout.pickerview_custom_time, null)
                        .setType(new boolean[]{true, true, tempflag, false, false, false})
                        .isCenterLabel(false)
                        .setDividerColor(Color.RED)
                        .build();
                // The dismiss listener turns any close without a selection into the user-cancel
                // error.
                if(dialog!=null){
                    dialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            if(!successflag[0]){
                                callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                            }
                        }
                    });
                }
                if(dialog!=null)
                    dialog.show();

            }
        });


    }

    //设置开启，关闭刷新
    public void setRefreshFlag(final boolean flag) {
        // Unlike setTitle, the refresh layout is looked up inside the UI-thread runnable. If it is
        // missing, the call does nothing beyond the log line from getRefreshLayout.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SmartRefreshLayout refreshLayout = getRefreshLayout();
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(flag);
                }
            }
        });
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so each branch lists every flag it needs.
     */
    public void setStatusBar(final boolean isdark) {
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches keep SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN so page content stays laid
                // out under the status bar. The dark branch adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                // for dark icons, and the other branch drops it and adds LAYOUT_STABLE.
                View decorView = cordova.getActivity().getWindow().getDecorView();
                if (isdark) {
                    //设置状态栏黑色字体
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    //恢复状态栏白色字体
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
    }

    public void onFinishRefresh() {
        // Looked up before posting; without a refresh layout nothing is posted, otherwise
        // complete() ends the running refresh on the UI thread.
        final SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout == null) {
            return;
        }
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.complete();
            }
        });
    }

    //重新加载
    public void reload() {
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offline, a short toast shows the string resource found by name through
                // ResourceHelper and the page is not reloaded; online, the fragment reloads its
                // original URL.
                if (!NetWorkUtils.isConnected(cordova.getActivity())) {//无网络
                    Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(ResourceHelper.getInstance(cordova.getActivity()).getStringId("without_network_settings")), Toast.LENGTH_SHORT).show();
                } else {
                    getSimpleFragment().reloadOriginalUrl();
                }
            }
        });
    }

    //显示dialog
    public void showDialog(final String title, final String des, final String posstr, final String negstr, final CallbackContext callback) {
        // Dialogs are built and shown on the UI thread; plugin calls arrive on the bridge's.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertDialog(title, des, posstr, negstr, callback);
            }
        });
    }

    /**
     * Every call builds a fresh IosAlertDialog on the activity AppManager reports as topmost, so
     * no text or buttons carry over from an earlier call.
     */
    private void showAlertDialog(final String title, final String des, final String posstr, final String negstr, final CallbackContext callback) {
        if (mDialog == null) {
            mDialog = new IosAlertDialog(AppManager.getInstance().getTopActivity());
            mDialog.builder();
        } else {
            mDialog = null;
            mDialog = new IosAlertDialog(AppManager.getInstance().getTopActivity());
            mDialog.builder();
        }
        // Built on every call, bound to this call's dialog and callback.
        final IosAlertDialog dialog = mDialog;
        mDialogListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page receives 1 for the negative button and 0 for the positive one, and the
                // dialog closes after the answer is sent.
                if (v.getId() == R.id.btn_neg) {
                    callback.success(1);
                    dialog.close();
                } else if (v.getId() == R.id.btn_pos) {
                    callback.success(0);
                    dialog.close();
                }
            }
        };
        if (mDialog != null) {
            // The callback is stored before the buttons are wired.
            callbackMap.put(REQ_DIALOG_CLICK_EVENT, callback);
            // Passing false to setCancelable leaves the buttons as the way the page gets its
            // answer.
            mDialog.resetContent();
            mDialog.setCancelable(false);
            // The title is set only when non-empty; the message is always set, even when null or
            // empty.
            if (!StringUtils.isEmpty(title)) {
                mDialog.setTitle(title);
            }
            mDialog.setMsg(des);
            // A button is added only when its label is non-empty, so passing both labels empty
            // shows a dialog with neither button wired to the callback.
            if (!StringUtils.isEmpty(negstr)) {
                mDialog.setNegativeButton(negstr, mDialogListner);
            }
            if (!StringUtils.isEmpty(posstr)) {
                mDialog.setPositiveButton(posstr, mDialogListner);
            }
        }
        mDialog.show();
    }

    //支付选择
    public void showOptionPicker(final String optionTitle, final String optionDesc, final PayOptionItem[] options, final CallbackContext callback) {
        // Any exception while building the sheet is printed and swallowed. The callback then gets
        // neither success nor error.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showPickerDialog(optionTitle, optionDesc, options, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a bottom sheet in a plain Dialog with a title, an optional description, a close
     * button and a list of options shown through PayAdapter.
     */
    private void showPickerDialog(String optionTitle, String optionDesc, final PayOptionItem[] options, final CallbackContext callback) {
        final Dialog dialog = new Dialog(cordova.getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(cordova.getActivity()).inflate(
                R.layout.paypopupwindow, null);
        TextView title = (TextView) contentView.findViewById(R.id.pay_popupwindow_title_textview);
        TextView des = (TextView) contentView.findViewById(R.id.pay_popupwindow_desc_textview);
        LinearLayout props = (LinearLayout) contentView.findViewById(R.id.pay_prop_layout);
        final ListView payway = (ListView) contentView.findViewById(R.id.popup_window_listview);
        // An empty description hides the whole pay_prop_layout container, not just the text view.
        title.setText(optionTitle);
        if (!StringUtils.isEmpty(optionDesc))
            des.setText(optionDesc);
        else
            props.setVisibility(View.GONE);
        Button btn = (Button) contentView.findViewById(R.id.btn_close_popupwindow);
        // The close button reports the user-cancel error when a callback was given, and always
        // dismisses.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                }
                dialog.dismiss();
            }
        });
        PayAdapter adapter = new PayAdapter(cordova.getActivity(), options);
        payway.setAdapter(adapter);
        // The list position indexes the options array directly, so the adapter must present the
        // options in array order; the page receives that option's id.
        payway.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (callback != null) {
                    callback.success(options[arg2].getId());
                }
                dialog.dismiss();
            }
        });
        //计算前几项的实际高度
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            if (i == 6) {
                break;
            }
            View listItem = adapter.getView(i, null, payway);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // setContentView comes first because the content view only gets layout params once the
        // dialog adds it. The width is then forced to the full screen width before the window is
        // sent to the bottom with the sheet animation.
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = cordova.getActivity().getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.show();
    }

    /**
     * Casts whatever getFragment returns; a host fragment of another type throws
     * ClassCastException here.
     */
    public SimplePageFragment getSimpleFragment() {
        return (SimplePageFragment) (getFragment());
    }

    /**
     * Finds R.id.toolbar in the fragment's root view. A missing toolbar is logged and returned as
     * null, and every caller treats null as "do nothing".
     */
    private CustomTitleBar getToolbar() {
        CustomTitleBar titlebar = (CustomTitleBar) getFragment().getView()
                .findViewById(R.id.toolbar);
        if (titlebar == null) {
            LOG.d(TAG, "请检查layout上是否有toolbar元素");
        }
        return titlebar;
    }

    /**
     * Same lookup as getToolbar, for the view with id ptrFrame.
     */
    private SmartRefreshLayout getRefreshLayout() {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) getFragment().getView()
                .findViewById(R.id.ptrFrame);
        if (refreshLayout == null) {
            LOG.d(TAG, "请检查layout上是否有ptrFrame元素");
        }
        return refreshLayout;
    }

    /**
     * GONE rather than INVISIBLE, so hiding the bar also frees its space in the layout. The bar is
     * looked up before posting and no result is sent to the callback.
     */
    public void setTitleBarVisible(final boolean flag,final CallbackContext callback){
        final CustomTitleBar bar=this.getToolbar();
        if(bar!=null){
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(flag) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    else {
                        bar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //tabbar相关接口
    public void changeTabbarDisplayStatus(final boolean gotabbarflag, final CallbackContext callback){
        // MainActivity.tabbarHandler is a static Handler. The flag travels in the message's Bundle
        // under the key "isTabbar", and when the handler is null the request is dropped.
        if(MainActivity.tabbarHandler!=null){
            Message msg=new Message();
            Bundle b=new Bundle();
            b.putBoolean("isTabbar",gotabbarflag);
            msg.setData(b);
            MainActivity.tabbarHandler.sendMessage(msg);
        }
    }

    /**
     * Only writes the received flag to the debug log.
     */
    public void isLogin(boolean loginflag, CallbackContext callback){
        LOG.d(TAG,"是否登录"+loginflag);
    }

}
