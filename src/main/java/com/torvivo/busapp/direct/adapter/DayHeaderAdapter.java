/*
 * Binds the date tabs above a ticket list, swapping background and check icon by each item's
 * selected flag and showing its DATE_NUM and DATE_CN texts.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;

import java.util.List;

public class DayHeaderAdapter extends BaseQuickAdapter<RouteQueryDateBean.BODYBean.LISTBean, BaseViewHolder> {
    private Context mContext;
    private LinearLayout one;


    public DayHeaderAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RouteQueryDateBean.BODYBean.LISTBean item) {
        // one is reset on each bind and only refers to the current row's container.
        one= (LinearLayout) helper.getView(R.id.item_all);
        // Both branches set both background and icon, because a recycled view would otherwise keep
        // the previous row's look.
        if(item.getSel()){
            one.setBackgroundResource(R.drawable.daysel_header_shape);
            helper.setImageResource(R.id.selIv, R.mipmap.day_sel);
        }else {
            one.setBackgroundResource(R.drawable.day_header_shape);
            helper.setImageResource(R.id.selIv, R.mipmap.day_nor);
        }

        helper.setText(R.id.dateNum,item.getDATE_NUM());
        helper.setText(R.id.dateCN,item.getDATE_CN());



    }
}
