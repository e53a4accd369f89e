/*
 * Draws the header cells of the week ticket selector, each with a selected or normal background
 * and icon. The selected state comes from CodeBean.getMessage, which is used here as a boolean.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.CodeBean;

import java.util.List;

//周票里面代表有多少天的适配器
public class WeekHeaderAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    private Context mContext;
    private LinearLayout itemAll;



    public WeekHeaderAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final CodeBean item) {
        itemAll = helper.getView(R.id.item_all);
       // True picks the selected shape and the day_sel icon, and false picks the normal ones, so
       // both branches reset a recycled cell.
       if (item.getMessage()){
           itemAll.setBackgroundResource(R.drawable.daysel_header_shape);
           helper.setImageResource(R.id.selIv,R.mipmap.day_sel);

       }else {
           itemAll.setBackgroundResource(R.drawable.day_header_shape);
           helper.setImageResource(R.id.selIv,R.mipmap.day_nor);
       }



    }


}
