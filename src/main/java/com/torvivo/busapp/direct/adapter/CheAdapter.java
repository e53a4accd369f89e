/*
 * Binds each CodeBean row, showing the same one-way ticket tag image on every row and making the
 * whole row open DirectDataActivity when tapped.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.activity.DirectDataActivity;
import com.torvivo.busapp.direct.bean.CodeBean;

import java.util.List;

public class CheAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {
    private Context mContext;
    private LinearLayout one;
    public CheAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;

    }
    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {
        helper.setImageResource(R.id.ticketTag, R.mipmap.ticket_one_way_tag);

        // The handler never reads the bound item and starts DirectDataActivity with no extras, so
        // every row leads to the same screen with nothing to tell the rows apart.
        helper.setOnClickListener(R.id.item_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, DirectDataActivity.class);
                mContext.startActivity(intent);

            }
        });
    }
}
