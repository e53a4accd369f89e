/*
 * Lists the dates of a seat-lock result, showing each DAYLISTBean's date and a departure label.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;

import java.util.List;

public class DialogItemAdapter extends BaseQuickAdapter<RouteLockSeatBean.BODYBean.DAYLISTBean, BaseViewHolder> {
    private Context mContext;
    private LinearLayout one;

    public DialogItemAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RouteLockSeatBean.BODYBean.DAYLISTBean item) {

        helper.setText(R.id.dateNum,item.getDATE());
        // Only DEPART_TYPE 1 shows 发车 (departs); any other value shows 无 (none), so a recycled row
        // never keeps a stale label.
        if(item.getDEPART_TYPE()==1){
            helper.setText(R.id.dateCN,"发车");
        }else {
            helper.setText(R.id.dateCN,"无");
        }
    }
}
