/*
 * Binds one monthly ticket product per row, using DayAdapter's price, discount and background
 * logic but showing only a has-tickets flag, plus a collapsible panel. The panel holds a
 * seven-column grid of the item's DAY_LIST, drawn by a new TicketItemAdapter on each bind. Tapping
 * the toggle flips the item's open flag and redraws the whole list, and convert reads that flag to
 * set the panel.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteDetailBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<RouteDetailBean.BODYBean.LISTBean, BaseViewHolder> {
    private Context mContext;


    private TicketItemAdapter mHomeAdapter;
    private LinearLayout noDiscount,linDiscount;
    private RecyclerView recycler_week;
    private TextView ticketOpen;
    private LinearLayout ticketLin;
    public MonthAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        mContext=context;


    }

    @Override
    protected void convert(BaseViewHolder helper, RouteDetailBean.BODYBean.LISTBean item) {


        // These view fields are overwritten on every bind and only point at the current row's
        // views while convert runs.
        recycler_week= (RecyclerView) helper.getView(R.id.recycler_week);
        ticketOpen= (TextView) helper.getView(R.id.ticketOpen);
        ticketLin= (LinearLayout) helper.getView(R.id.ticketLin);
        linDiscount= (LinearLayout) helper.getView(R.id.linDiscount);
        noDiscount= (LinearLayout) helper.getView(R.id.noDiscount);

        if(item.getHAS_DISCOUNT()==1){
            linDiscount.setVisibility(View.VISIBLE);
            noDiscount.setVisibility(View.GONE);
        }else {
            linDiscount.setVisibility(View.GONE);
            noDiscount.setVisibility(View.VISIBLE);
        }
        // Prices are kept in hundredths: e.g. 2550 shows as ￥25.50, HALF_UP to two decimals.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        String result = "";
        SpannableString sb ;
        int colorRes;
        double money = item.getTICKET_PRICE();

        result = "￥" + decimalFormat.format((double)(money/100));
        sb = new SpannableString(result);
        // The currency sign at index 0 is sized smaller than the digits; the grey struck-through
        // string is the price before discount.
        sb.setSpan(new AbsoluteSizeSpan(8,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(12,true),1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorRes = Color.parseColor("#999999");
        sb.setSpan(new ForegroundColorSpan(colorRes), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // Rows without a discount show TICKET_PRICE larger, 12dp sign and 18dp digits, with no
        // strikethrough.
        sb.setSpan(new AbsoluteSizeSpan(12,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(18,true),1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorRes = Color.parseColor("#027AFF");
        sb.setSpan(new ForegroundColorSpan(colorRes), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.noDiscountTv,sb);



        helper.setText(R.id.discount,item.getDISCOUNT_DESC());

        // HAS_TICKET 0 shows 无票 on the sold-out background whatever the selection; any other value
        // shows 有票 and lets the selected flag pick the background.
        if(item.getHAS_TICKET()==0){
            helper.setText(R.id.ticketNum,"无票");
            helper.setBackgroundRes(R.id.dayLin,R.drawable.day_not_shape);
        }else
        {
            helper.setText(R.id.ticketNum,"有票");
            if(item.getSel()){
                helper.setBackgroundRes(R.id.dayLin,R.drawable.day_sel_shape);
            }else {
                helper.setBackgroundRes(R.id.dayLin,R.drawable.day_shape);
            }
        }

        helper.setText(R.id.ticketTime,item.getDEPART_TIME());

        // The open flag lives on the data item, not the view, so it survives recycling; text and
        // icon switch between collapse and expand.
        if(item.getOpen()){
            ticketOpen.setText("收起发车详情");
            helper.setImageResource(R.id.ticketOpenIv, R.mipmap.close_item_icon);
            ticketLin.setVisibility(View.VISIBLE);
        }else {
            ticketOpen.setText("展开发车详情");
            helper.setImageResource(R.id.ticketOpenIv, R.mipmap.open_item_icon);
            ticketLin.setVisibility(View.GONE);
        }
        // A fresh listener on each bind toggles whichever item is bound to this row now;
        // notifyDataSetChanged then rebinds every row, not only this one.
        ticketOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setOpen(!item.getOpen());
                notifyDataSetChanged();
            }
        });


        // The inner grid gets a new layout manager and adapter on every bind, and nested scrolling
        // is off so it does not scroll apart from the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        recycler_week.setLayoutManager(gridLayoutManager);
        recycler_week.setNestedScrollingEnabled(false);

        List<RouteDetailBean.BODYBean.LISTBean.DAYLISTBean> day_list = item.getDAY_LIST();
        // mHomeAdapter is replaced on each bind, so it only holds the adapter of the row bound
        // most recently.
        mHomeAdapter = new TicketItemAdapter(R.layout.day_adapter_item, day_list,mContext );
        recycler_week.setAdapter(mHomeAdapter);
    }
}
