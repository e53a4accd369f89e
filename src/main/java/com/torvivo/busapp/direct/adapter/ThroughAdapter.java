/*
 * Binds each route in the through-bus list to a row showing its name, start and end stations,
 * via-station count, a formatted price and a one-way or return tag. Tapping the row opens
 * DirectDataActivity. BaseQuickAdapter calls convert each time a row is bound, so every branch
 * sets its view explicitly and a recycled row does not keep the previous route's content. The
 * Context passed to the constructor builds the launch Intent and starts the activity.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.activity.DirectDataActivity;
import com.torvivo.busapp.direct.bean.RounteListBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

//直通车需求页面适配器
public class ThroughAdapter extends BaseQuickAdapter<RounteListBean.BODYBean.LISTBean, BaseViewHolder> {

    /**
     * Kept for the click handler, which builds its Intent from it and starts the activity through
     * it.
     */
    private Context mContext;
    private LinearLayout itemAll;


    public ThroughAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final RounteListBean.BODYBean.LISTBean item) {

        helper.setText(R.id.lineName, item.getROUTE_NAME());
        helper.setText(R.id.startStation, item.getSTART_STATION_NAME());
        helper.setText(R.id.endStation, item.getEND_STATION_NAME());
        // A count of zero clears stationNum, so a recycled row does not keep the previous route's
        // text.
        if (item.getVIA_STATION_COUNT() != 0) {
            helper.setText(R.id.stationNum, item.getVIA_STATION_COUNT() + "站");

        } else {
            helper.setText(R.id.stationNum, "");
        }
        // The price is divided by 100.0 and always shown with two decimals, so 1234 becomes
        // "12.34" and 500 becomes "5.00".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String s = df.format(item.getTICKET_PRICE() / 100.0);
        String linePrice = "￥" + s;
        SpannableString spannableString = new SpannableString(linePrice);
        //指定字符串中某一段的大小，四个参数，
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(10, true);
        // The yen sign is the single character at index 0, so only it gets 10dp. The digits from
        // index 1 to the end get 14dp. Both sizes are in dp because the second constructor
        // argument is true.
        spannableString.setSpan(absoluteSizeSpan1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(absoluteSizeSpan2, 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = Color.parseColor("#027AFF");
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.linePrice, spannableString);

        // Only type 1 shows the one-way tag, and any other value shows the return tag.
        if (item.getROUTE_TYPE() == 1) {
            helper.setImageResource(R.id.ticketTag, R.mipmap.ticket_one_way_tag);
        } else {
            helper.setImageResource(R.id.ticketTag, R.mipmap.ticket_return_tag);
        }

        helper.setOnClickListener(R.id.item_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, DirectDataActivity.class);
                Bundle bundle = new Bundle();

                // The id, type and name come from the item this row was last bound to, because the
                // listener is replaced on every bind.
                bundle.putInt("lineId", item.getROUTE_ID());
                bundle.putInt("routeType", item.getROUTE_TYPE());
                bundle.putString("lineName", item.getROUTE_NAME());
                // Only the first direction is passed on; an empty direction list passes no
                // lineType.
                if (!item.getDIRECTION_LIST().isEmpty()) {
                    bundle.putInt("lineType", item.getDIRECTION_LIST().get(0));
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });


    }


}
