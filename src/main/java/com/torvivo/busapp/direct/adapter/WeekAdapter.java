/*
 * Binds each weekly ticket option to a card showing the original and discounted prices or a single
 * plain price, discount text, availability, departure time, and a collapsible section with a
 * seven-column grid of per-day availability. The view fields are reassigned at the start of every
 * convert call, so they only refer to the most recently bound row. Tapping the expand text flips
 * the item's open flag and rebinds the whole list, and convert then shows or hides the section
 * from that flag. Each bind builds a new TicketItemAdapter for the inner grid from the item's day
 * list.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

//周票适配器
public class WeekAdapter extends BaseQuickAdapter<RouteDetailBean.BODYBean.LISTBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Overwritten on each bind, so it holds the grid of whichever row was bound last.
     */
    private RecyclerView recycler_week;
    private TextView ticketOpen;
    private LinearLayout ticketLin;
    private TicketItemAdapter dayAdapter;
    private LinearLayout linDiscount;
    private LinearLayout noDiscount;


    public WeekAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final RouteDetailBean.BODYBean.LISTBean item) {

        recycler_week = helper.getView(R.id.recycler_week);
        ticketOpen = helper.getView(R.id.ticketOpen);
        ticketLin = helper.getView(R.id.ticketLin);
        linDiscount = helper.getView(R.id.linDiscount);
        noDiscount = helper.getView(R.id.noDiscount);
        //是否有优惠
        int hasDiscount = item.getHAS_DISCOUNT();
        // Exactly one of the two price layouts is visible: 1 shows the discount layout, and any
        // other value shows the plain-price layout.
        if (hasDiscount==1){
            linDiscount.setVisibility(View.VISIBLE);
            noDiscount.setVisibility(View.GONE);
        }else {
            linDiscount.setVisibility(View.GONE);
            noDiscount.setVisibility(View.VISIBLE);
        }


        //原价
        DecimalFormat df = new DecimalFormat("0.00");
        // The same formatter serves all three price strings below; for example, 2000 becomes
        // "20.00" and the label "￥20.00".
        df.setRoundingMode(RoundingMode.HALF_UP);
        String s = df.format(item.getTICKET_PRICE() / 100.0);
        String linePrice = "￥" + s;
        SpannableString spannableString = new SpannableString(linePrice);
        //指定字符串中某一段的大小，四个参数，
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(8, true);
        spannableString.setSpan(absoluteSizeSpan1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(absoluteSizeSpan2, 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = Color.parseColor("#999999");
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This grey, struck-through original price sits beside the discounted price, with an 8dp
        // sign and 12dp digits.
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//删除线
        helper.setText(R.id.originalPrice, spannableString);
        //折扣价
        double discountPrice = item.getDISCOUNT_PRICE();
        String ss = df.format(discountPrice / 100.0);
        String linePree = "￥" + ss;
        SpannableString spannableStringe = new SpannableString(linePree);
        //指定字符串中某一段的大小，四个参数，
        AbsoluteSizeSpan absolutee1 = new AbsoluteSizeSpan(8, true);
        spannableStringe.setSpan(absolutee1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absolutee2 = new AbsoluteSizeSpan(12, true);
        spannableStringe.setSpan(absolutee2, 1, spannableStringe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int colore = Color.parseColor("#E84D38");
        spannableStringe.setSpan(new ForegroundColorSpan(colore), 0, spannableStringe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.finalPrice, spannableStringe);
        //无折扣时的原价展示
        double nodiscountPrice = item.getTICKET_PRICE();
        String sns = df.format(nodiscountPrice / 100.0);
        String nodiscountlinePree = "￥" + sns;
        SpannableString nodiscountspannableStringe = new SpannableString(nodiscountlinePree);
        //指定字符串中某一段的大小，四个参数，
        AbsoluteSizeSpan nodiscountabsolutee1 = new AbsoluteSizeSpan(12, true);
        nodiscountspannableStringe.setSpan(nodiscountabsolutee1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan nodiscountabsolutee2 = new AbsoluteSizeSpan(18, true);
        nodiscountspannableStringe.setSpan(nodiscountabsolutee2, 1, nodiscountspannableStringe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int nodiscountcolore = Color.parseColor("#027AFF");
        nodiscountspannableStringe.setSpan(new ForegroundColorSpan(nodiscountcolore), 0, nodiscountspannableStringe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.noDiscountTv, nodiscountspannableStringe);
        //优惠文案，
        helper.setText(R.id.discount,item.getDISCOUNT_DESC());
        //是否有票，0：无票，1-N：有票
        int hasTicket = item.getHAS_TICKET();
        // Only a count of 0 is treated as sold out, and it always gets the grey shape regardless
        // of the selection flag. Any other value is shown as available and uses the selected or
        // normal shape according to getSel.
        if (hasTicket==0){
            helper.setText(R.id.ticketNum,"无票");
            helper.setBackgroundRes(R.id.dayLin,R.drawable.day_not_shape);
        }else {
            helper.setText(R.id.ticketNum,"有票");
            if (item.getSel()){
                helper.setBackgroundRes(R.id.dayLin,R.drawable.day_sel_shape);
            }else {
                helper.setBackgroundRes(R.id.dayLin,R.drawable.day_shape);
            }
        }

        //发车时间
        helper.setText(R.id.ticketTime,item.getDEPART_TIME());

        //是否展开
        if (item.getOpen()){
            ticketOpen.setText("收起发车详情");
            helper.setImageResource(R.id.ticketOpenIv, R.mipmap.close_item_icon);
            ticketLin.setVisibility(View.VISIBLE);
        }else {
            ticketOpen.setText("展开发车详情");
            helper.setImageResource(R.id.ticketOpenIv, R.mipmap.open_item_icon);
            ticketLin.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, and it toggles the captured item
        // rather than whatever row the view field points to later.
        ticketOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.getOpen());
                // Rebinding every row also rebuilds every row's inner day adapter.
                notifyDataSetChanged();
            }
        });



        // Seven columns put one week of days on a single grid row. Nested scrolling is turned off
        // so the inner grid does not scroll on its own inside the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,7);
        recycler_week.setLayoutManager(gridLayoutManager);
        recycler_week.setNestedScrollingEnabled(false);
        List<RouteDetailBean.BODYBean.LISTBean.DAYLISTBean> dayList = item.getDAY_LIST();
        dayAdapter = new TicketItemAdapter(R.layout.day_adapter_item,dayList,mContext);
        recycler_week.setAdapter(dayAdapter);



    }



}
