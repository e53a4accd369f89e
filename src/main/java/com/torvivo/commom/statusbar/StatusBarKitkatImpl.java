/*
 * Colors the status bar on KitKat-era windows. It makes the real bar translucent and lays a tagged
 * view across the top of the window's decor view. That view's background carries the color. Each
 * call then turns on fits-system-windows through StatusBarCompat.
 */
package com.torvivo.commom.statusbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

class StatusBarKitkatImpl implements IStatusBar {

    private static final String STATUS_BAR_VIEW_TAG = "ghStatusBarView";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Lookup by tag keeps a single overlay per decor view, so repeated calls only recolor it
        // instead of stacking new views.
        View mStatusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (mStatusBarView == null) {
            mStatusBarView = new StatusBarView(window.getContext());
            mStatusBarView.setTag(STATUS_BAR_VIEW_TAG);
            FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            mStatusBarView.setLayoutParams(params);
            decorView.addView(mStatusBarView);
        }
        mStatusBarView.setBackgroundColor(color);
        StatusBarCompat.internalSetFitsSystemWindows(window, true);
    }

}
