/*
 * Renders a row of day chips from DateBean items, and colours the chip of the selected day
 * differently from the others.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.DateBean;

import java.util.List;

public class DateAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {
    private Context mContext;
    private SuperTextView textDate;


    public DateAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        // textDate is overwritten on every bind, so it only points at the current row's view while
        // convert runs.
        textDate= (SuperTextView) helper.getView(R.id.textDate);
        // Selected chips get a directMain fill with white text, and others get a norDate fill with
        // directMain text; both branches set both colours because recycled views keep the old
        // ones.
        if(item.getSelDay()){
            textDate.setSolid(mContext.getResources().getColor(R.color.directMain));
            textDate.setTextColor(mContext.getResources().getColor(R.color.directWhite));
        }else {
            textDate.setSolid(mContext.getResources().getColor(R.color.norDate));
            textDate.setTextColor(mContext.getResources().getColor(R.color.directMain));
        }
        // Day and week are joined by three spaces, e.g. day 5 and week Fri give "5   Fri".
        textDate.setText(item.getDay()+"   "+item.getWeek());

    }
}
