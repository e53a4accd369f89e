/*
 * A vertical top bar built from the bwt_top_bar layout. It inflates the layout into itself and
 * keeps the title and divider views. Taps on the back and right buttons go to one
 * OnTopBarListener, which the caller sets later.
 */
package com.torderix.metro.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderix.R;

/**
 * 页面顶部栏：返回、标题、右侧按钮和底部分割线（布局 bwt_top_bar）
 */
public class BwtTopBarView extends LinearLayout {

    public interface OnTopBarListener {
        void onClickBack();

        void onClickRight();
    }

    private final TextView mTitleView;
    private final View mDividerView;
    private OnTopBarListener mListener;

    public BwtTopBarView(Context context) {
        this(context, null);
    }

    public BwtTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true makes the layout's views children of this LinearLayout, so the
        // vertical orientation set above already applies to them.
        LayoutInflater.from(context).inflate(R.layout.bwt_top_bar, this, true);
        mTitleView = findViewById(R.id.bwt_top_bar_title);
        mDividerView = findViewById(R.id.bwt_top_bar_divider);
        // The listener is read at tap time, so a tap before setOnTopBarListener does nothing and a
        // new listener takes over at once.
        findViewById(R.id.bwt_top_bar_back).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickBack();
            }
        });
        findViewById(R.id.bwt_top_bar_right).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickRight();
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOnTopBarListener(OnTopBarListener listener) {
        mListener = listener;
    }

    public View getDividerView() {
        return mDividerView;
    }
}
