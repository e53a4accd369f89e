/*
 * Shows each String item in the routeSite text view, one row per item, in list order.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;

import java.util.List;

public class StationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private LinearLayout one;


    public StationAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;


    }

    @Override
    protected void convert(BaseViewHolder helper, String site) {
        helper.setText(R.id.routeSite,site);


    }
}
