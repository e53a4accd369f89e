/*
 * Binds the month tabs above the monthly ticket list, giving selected and unselected tabs the same
 * backgrounds and icons as DayHeaderAdapter.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;

import java.util.List;

public class MonthHeaderAdapter extends BaseQuickAdapter<RouteQueryDateBean.BODYBean.LISTBean, BaseViewHolder> {
    private Context mContext;
    private LinearLayout one;

    public MonthHeaderAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RouteQueryDateBean.BODYBean.LISTBean item) {
        // one is reset on each bind and only refers to the current row's container.
        one= (LinearLayout) helper.getView(R.id.item_all);
        if(item.getSel()){
            one.setBackgroundResource(R.drawable.daysel_header_shape);
            helper.setImageResource(R.id.selIv, R.mipmap.day_sel);
        }else {
            one.setBackgroundResource(R.drawable.day_header_shape);
            helper.setImageResource(R.id.selIv, R.mipmap.day_nor);
        }

        // Unlike DayHeaderAdapter, the dateNum view gets DATE_CN and the dateCN view gets
        // DATE_NUM.
        helper.setText(R.id.dateNum,item.getDATE_CN());
        helper.setText(R.id.dateCN,item.getDATE_NUM());



    }
}
