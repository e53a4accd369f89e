/*
 * Binds one departure per row of a route's ticket list. It switches between a discounted and a
 * plain price block and turns prices kept in hundredths into styled two-decimal strings. It also
 * shows the seat count, the departure time and a background for the sold-out or selected state.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteDetailBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class DayAdapter extends BaseQuickAdapter<RouteDetailBean.BODYBean.LISTBean, BaseViewHolder> {
    private Context mContext;

    private LinearLayout noDiscount,linDiscount;
    private TextView originalPrice;



    public DayAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;


    }

    @Override
    protected void convert(BaseViewHolder helper, RouteDetailBean.BODYBean.LISTBean item) {
        // These fields are reassigned on each bind and only point at the current row's views while
        // convert runs.
        linDiscount= (LinearLayout) helper.getView(R.id.linDiscount);
        noDiscount= (LinearLayout) helper.getView(R.id.noDiscount);
        // Only HAS_DISCOUNT equal to 1 shows the discount block; any other value shows the plain
        // price block.
        if(item.getHAS_DISCOUNT()==1){
            linDiscount.setVisibility(View.VISIBLE);
            noDiscount.setVisibility(View.GONE);
        }else {
            linDiscount.setVisibility(View.GONE);
            noDiscount.setVisibility(View.VISIBLE);
        }
        // The pattern 0.00 with HALF_UP always gives two decimals after dividing by 100, e.g. a
        // stored price of 2550 shows as 25.50 and 5 shows as 0.05.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        String result = "";
        SpannableString sb ;
        int colorRes;
        double money = item.getTICKET_PRICE();

        result = "￥" + decimalFormat.format((double)(money/100));
        sb = new SpannableString(result);
        // Only index 0, the currency sign, gets 8dp; the digits from index 1 to the end get 12dp,
        // and the true flag makes both sizes dp rather than pixels.
        sb.setSpan(new AbsoluteSizeSpan(8,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(12,true),1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorRes = Color.parseColor("#999999");
        sb.setSpan(new ForegroundColorSpan(colorRes), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The strikethrough marks this grey string as the price before discount; finalPrice below
        // shows DISCOUNT_PRICE in the same sizes.
        sb.setSpan(new StrikethroughSpan(),0,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.originalPrice,sb);

        double discount_price = item.getDISCOUNT_PRICE();
        result = "￥" + decimalFormat.format((double)(discount_price/100));
        sb = new SpannableString(result);
        sb.setSpan(new AbsoluteSizeSpan(8,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(12,true),1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorRes = Color.parseColor("#E84D38");
        sb.setSpan(new ForegroundColorSpan(colorRes), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.finalPrice,sb);

        double noDisPrice = item.getTICKET_PRICE();
        result = "￥" + decimalFormat.format((double)(noDisPrice/100));
        sb = new SpannableString(result);
        // The plain block formats TICKET_PRICE again, with larger sizes (12dp sign, 18dp digits)
        // and no strikethrough.
        sb.setSpan(new AbsoluteSizeSpan(12,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(18,true),1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorRes = Color.parseColor("#027AFF");
        sb.setSpan(new ForegroundColorSpan(colorRes), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.noDiscountTv,sb);



        helper.setText(R.id.discount,item.getDISCOUNT_DESC());

        // HAS_TICKET 0 shows 无票 (no tickets) on the sold-out background whatever the selection;
        // otherwise the text reads as a count, e.g. 3 gives 余票3张, and the selected flag picks the
        // background.
        if(item.getHAS_TICKET()==0){
            helper.setText(R.id.ticketNum,"无票");
            helper.setBackgroundRes(R.id.dayLin,R.drawable.day_not_shape);
        }else
        {
            helper.setText(R.id.ticketNum,"余票"+item.getCAN_SELL_SEAT_COUNT()+"张");
            if(item.getSel()){
                helper.setBackgroundRes(R.id.dayLin,R.drawable.day_sel_shape);
            }else {
                helper.setBackgroundRes(R.id.dayLin,R.drawable.day_shape);
            }
        }

        helper.setText(R.id.ticketTime,item.getDEPART_TIME());

    }
}
