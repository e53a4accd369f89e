/*
 * Fills one grid cell per day of a week ticket with the day label and whether tickets remain.
 * WeekAdapter creates one of these for each week row and gives it that row's day list.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteDetailBean;

import java.util.List;

//周票中每一天的余票适配器
public class TicketItemAdapter extends BaseQuickAdapter<RouteDetailBean.BODYBean.LISTBean.DAYLISTBean, BaseViewHolder> {

    private Context mContext;
    private LinearLayout itemAll;



    public TicketItemAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final RouteDetailBean.BODYBean.LISTBean.DAYLISTBean item) {
        //天数
        helper.setText(R.id.dateNum,item.getDAY());
        //是否有票
        if(item.getHAS_TICKET()>0){
            helper.setText(R.id.dateCN,"有票");

        }else {
            helper.setText(R.id.dateCN,"无");

        }





    }


}
