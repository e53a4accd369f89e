/*
 * Resizes an Activity's content to the window area left above the soft keyboard. assistActivity
 * installs one instance as a global-layout listener on the content's first child and stores it as
 * a tag on android.R.id.content, so repeated calls never add a second listener. Each layout pass
 * rewrites that child's own LayoutParams height.
 */
package com.torvivo.busapp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar adjustResize does not shrink the content for the soft keyboard
 * (Android bug 5497). While switched on for an Activity, its content is resized to the visible
 * part of the window; switched off, the content gets its own height back.
 */
public class AndroidBug5497Workaround implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final int originalHeight;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, boolean enable) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        Object tag = content.getTag(com.torvivo.busapp.R.id.bug5497_workaround);
        // Because of the tag, enabling an Activity that already has a listener does nothing, and
        // disabling one that has none does nothing either.
        if (enable && tag == null) {
            AndroidBug5497Workaround workaround = new AndroidBug5497Workaround(child);
            child.getViewTreeObserver().addOnGlobalLayoutListener(workaround);
            content.setTag(com.torvivo.busapp.R.id.bug5497_workaround, workaround);
        } else if (!enable && tag instanceof AndroidBug5497Workaround) {
            AndroidBug5497Workaround workaround = (AndroidBug5497Workaround) tag;
            child.getViewTreeObserver().removeOnGlobalLayoutListener(workaround);
            // This LayoutParams object is the child's own, so writing the saved height back and
            // requesting layout undoes the keyboard resize.
            workaround.frameLayoutParams.height = workaround.originalHeight;
            child.requestLayout();
            content.setTag(com.torvivo.busapp.R.id.bug5497_workaround, null);
        }
    }

    private AndroidBug5497Workaround(View childOfContent) {
        mChildOfContent = childOfContent;
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        // Captured once, before any resize, so it is the height to return to; it is MATCH_PARENT
        // when the child had no params.
        originalHeight = frameLayoutParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : frameLayoutParams.height;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // The previous value starts at 0, so the first pass always acts. After that, only a change
        // in the visible bottom acts, which keeps the requestLayout below from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a root of 1920 and a visible bottom of 1100, the gap of 820 is over
            // 480 (a quarter), so the height becomes 1100. A 144 gap stays under 480 and keeps the
            // original height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = originalHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
