/*
 * Caps the RecyclerView's measured height at ViewUtil.dp2px(context, 210) while keeping the
 * measured width.
 */
package com.torvivo.busapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.commom.utils.ViewUtil;

public class UpRecyclerView extends RecyclerView {

    /**
     * Stored by every constructor for the dp conversion in onMeasure.
     */
    Context context;

    public UpRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public UpRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UpRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int mesureWidth = this.getMeasuredWidth();
        int mesureHeight =this.getMeasuredHeight();
        // 高度超过 210dp 时限制为 210dp
        if(mesureHeight > ViewUtil.dp2px(context, 210)){
            setMeasuredDimension(mesureWidth,ViewUtil.dp2px(context, 210));
        }
    }

}
