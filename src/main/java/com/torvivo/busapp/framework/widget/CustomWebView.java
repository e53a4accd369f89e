/*
 * Overrides the scroll hook of the Cordova system web view to pass each new scroll offset to one
 * optional callback, set through setOnScrollChangedCallback.
 */
package com.torvivo.busapp.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.engine.SystemWebView;

/**
 * Cordova web view that reports its scroll position, so a page can show its menu bar on scroll.
 */
public class CustomWebView extends SystemWebView {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is done before the callback
        // sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Only the new horizontal and vertical offsets, in pixels, are passed on; the old ones
            // are dropped.
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
}
