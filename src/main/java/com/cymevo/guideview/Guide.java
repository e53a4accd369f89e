/*
 * Dims an activity's whole window with a cleared hole at the builder's target rectangle, and
 * positions each component around that hole. show measures every component view, gets its margins
 * from place and fit, and adds the mask once. A second show is ignored until dismiss removes the
 * mask and resets the field. All settings come from the shared GuideBuilder, which the mask reads
 * again on each draw and touch, while component positions are fixed when show runs.
 */
package com.cymevo.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层：在 Activity 的窗口上铺一层遮罩，挖出高亮区域，并按方位摆放各 Component。
 */
public class Guide {
    private final GuideBuilder builder;
    /**
     * Read only inside place, so changing it after show does not move views already added.
     */
    private boolean shouldCheckLocInWindow = true;
    /**
     * Non-null from show until dismiss, and it is the guard against adding a second mask.
     */
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** true 时下方放不下的控件改放到高亮区域上方；false 时一律按给定方位摆放 */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        // The mask goes into the decor view itself, so it covers the whole window and not just the
        // content area.
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            // Passing the UNSPECIFIED mode constant as the whole spec sets no size limit, so each
            // view reports its natural size, which place needs before layout runs.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            place(params, component, view.getMeasuredWidth(), view.getMeasuredHeight(), density, screenHeight);
            maskView.addView(view, params);
        }
        content.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void place(FrameLayout.LayoutParams params, Component component, int width, int height,
                       float density, int screenHeight) {
        Rect target = builder.targetRect;
        int anchor = component.getAnchor();
        // Only a bottom anchor is flipped. Example: target bottom 1800, view height 300 and screen
        // height 2000 give 2100 > 2000, so the view goes above the target instead.
        if (anchor == Component.ANCHOR_BOTTOM && shouldCheckLocInWindow && target.bottom + height > screenHeight) {
            anchor = Component.ANCHOR_TOP;
        }
        int x;
        int y;
        // Any anchor other than left, right or top falls into the else branch and is placed below
        // the target.
        if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
            x = anchor == Component.ANCHOR_LEFT ? target.left - width : target.right;
            y = fit(component.getFitPosition(), target.top, target.bottom, height);
        } else {
            x = fit(component.getFitPosition(), target.left, target.right, width);
            y = anchor == Component.ANCHOR_TOP ? target.top - height : target.bottom;
        }
        // Offsets are in dp and truncated after scaling: 10 dp at density 2.75 gives 27 px, not
        // 28.
        params.leftMargin = x + (int) (component.getXOffset() * density);
        params.topMargin = y + (int) (component.getYOffset() * density);
    }

    /**
     * Aligns a span of the given size inside [start, end], and any value other than FIT_START or
     * FIT_END centers it. Example: start 100, end 300 and size 80 give (100 + 300 - 80) / 2 = 160.
     */
    private static int fit(int fitPosition, int start, int end, int size) {
        if (fitPosition == Component.FIT_START) {
            return start;
        }
        if (fitPosition == Component.FIT_END) {
            return end - size;
        }
        return (start + end - size) / 2;
    }

    /**
     * Does nothing visible when the guide is not shown. Afterwards show can add a new mask.
     */
    public void dismiss() {
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }

    private class MaskView extends FrameLayout {
        private final Paint maskPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default, so without this the mask would never paint.
            setWillNotDraw(false);
            // A software layer gives the mask its own bitmap, so the CLEAR paint erases only the
            // mask's pixels and lets the activity show through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!builder.overlayTarget) {
                RectF target = new RectF(builder.targetRect);
                // Style 1 cuts a circle whose radius is half the shorter side, so a 200 x 100
                // rectangle gives radius 50 at its center. Any other style cuts the rectangle.
                if (builder.highTargetGraphStyle == 1) {
                    canvas.drawCircle(target.centerX(), target.centerY(), Math.min(target.width(), target.height()) / 2, clearPaint);
                } else {
                    canvas.drawRect(target, clearPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            if (builder.autoDismiss && (action == MotionEvent.ACTION_UP
                    || (builder.outsideTouchable && action == MotionEvent.ACTION_DOWN))) {
                dismiss();
            }
            // Returning true keeps every touch from reaching the views below. With
            // outsideTouchable the result is false on ACTION_DOWN, so no later events arrive,
            // which is why DOWN triggers dismissal in that mode.
            return !builder.outsideTouchable;
        }
    }
}
