/*
 * Gives screens a common base: it applies the saved locale to the base context, and in onCreate it
 * inflates the subclass layout, styles the status bar and binds views. It implements BaseView, so
 * callers can show toasts, alert and loading dialogs, close the page or toggle the keyboard. Its
 * lifecycle hooks feed TraceManager and keep the shared BaseModule.IS_ACTIVE flag in step with the
 * app's foreground state, posting an EventBus event on each change. Subclasses supply getLayoutId
 * and getPageTitle.
 */
package com.torderix.metro.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.torderix.R;
import com.torderix.metro.base.mvp.BaseView;
import com.torderix.metro.base.systemattr.StatusBarUtil;
import com.torderix.metro.base.trace.TraceManager;
import com.torderix.metro.language.LocaleUtil;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.sharedata.event.BackToForegroundEvent;
import com.torderix.metro.sharedata.event.CommBizEvent;
import com.torderix.metro.sharedata.event.EnterBackgroundEvent;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.metro.tools.KeyBoardUtil;
import com.torderix.metro.tools.ScreenUtil;
import com.torderix.metro.tools.ToastUtil;
import com.torderix.metro.uikit.dialog.BwtAlertDialog;
import com.torderix.metro.uikit.dialog.BwtLoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity
        implements BaseView {

    /**
     * Holds a colour resource id, not a colour value; on Android 6.0 and later the white variant
     * pairs with the dark status-bar icons set in setStatusBarStyle.
     */
    private int mStatusColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
            R.color.base_white_translucent : R.color.base_black_translucent;

    /**
     * Tracks at most one loading dialog; showLoadingDialog replaces it and dismissLoadingDialog
     * clears it to null.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Falls back to the unchanged context when LocaleUtil returns null, so the activity still
        // attaches.
        Context context = LocaleUtil.initLocale(newBase);
        if (null != context) {
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());
        setStatusBarStyle();
        ButterKnife.bind(this);

        // Every created page announces its class name through a CommBizEvent tagged BWTPopBanner.
        EventBus.getDefault().post(new CommBizEvent("BWTPopBanner", getClass().getName()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        TraceManager.getInstance().onResume(this);
        // IS_ACTIVE is shared by all activities: onStop clears it when CommonUtil.isAppRunning
        // reports false. The first resume after that sets it again and posts BackToForegroundEvent
        // once.
        if (!BaseModule.IS_ACTIVE) {
            Logger.d("BaseActivity", "com.torderix.metro.base.BaseActivity", "onResume", "app 从后台唤醒进入前台");
            BaseModule.IS_ACTIVE = true;
            EventBus.getDefault().post(new BackToForegroundEvent());
        }
        if (!TextUtils.isEmpty(getPageTitle())) {
            Logger.i("i", getClass().getName(), "onResume", getPageTitle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TraceManager.getInstance().onPause(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!CommonUtil.isAppRunning(this)) {
            Logger.d("BaseActivity", "com.torderix.metro.base.BaseActivity", "onStop", "app进入后台...");
            BaseModule.IS_ACTIVE = false;
            EventBus.getDefault().post(new EnterBackgroundEvent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible loading dialog from outliving the activity.
        dismissLoadingDialog();
    }

    protected boolean isTranslucentStatusBar() {
        return false;
    }

    private void setStatusBarStyle() {
        // Nothing is styled on API 21 or older, because the check includes LOLLIPOP itself.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 状态栏使用深色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setStatusBarColor(this, mStatusColor);
    }

    @Override
    public void setStatusBarColor(int color) {
        this.mStatusColor = color;
        StatusBarUtil.setStatusBarColor(this, mStatusColor);
    }

    public abstract int getLayoutId();

    public abstract String getPageTitle();

    @Override
    public void showLoadingDialog(CharSequence title, CharSequence message) {
        showLoadingDialog(title, message, false);
    }

    @Override
    public void showLoadingDialog(CharSequence title, CharSequence message, boolean isCloseable) {
        // A finishing activity gets no dialog, and any previous dialog is dismissed first so that
        // only one shows.
        if (isFinishing()) return;
        dismissLoadingDialog();
        mLoadingDialog = new BwtLoadingDialog(this)
                .setLoadingMessage(message);
        mLoadingDialog.setCancelable(isCloseable);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toastMessage(String message) {
        ToastUtil.showMessage(this, message);
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message, CharSequence[] items, final OnAlertDialogCallback callback) {
        // isDestroyed exists only from API 17, hence the version check before calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        if (isFinishing()) return;
        new BwtAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setButtons(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // The callback receives this activity and the index of the pressed
                            // button.
                            callback.onClick(BaseActivity.this, which);
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void closeCurrPage() {
        this.finish();
    }

    @Override
    public void hideSoftKeyboard() {
        KeyBoardUtil.hideKeyboard(this);
    }

    @Override
    public void showSoftKeyboard() {
        KeyBoardUtil.openKeyboard(this);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById
                    (android.R.id.content);
            int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
            // Pads the content view by the status bar height so the layout starts below the bar,
            // then colours the bar with getStatusBarColor.
            contentView.setPadding(0, statusBarHeight, 0, 0);
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    /**
     * 获取状态栏颜色
     *
     * @return 颜色
     */
    protected int getStatusBarColor() {
        // Returns a colour value, not a resource id, because the result is passed straight to
        // Window.setStatusBarColor.
        return Color.WHITE;
    }
}
