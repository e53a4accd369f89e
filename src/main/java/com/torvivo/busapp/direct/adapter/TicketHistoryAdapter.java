/*
 * Binds each past order to a row showing its departure, ticket count, paid amount with two
 * decimals, order status text and route name tagged as a day, week or month ticket. Tapping the
 * row opens TicketHistoryActivity. Only the order number is passed on, and everything else shown
 * here comes from the list item itself.
 */
package com.torvivo.busapp.direct.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.activity.TicketHistoryActivity;
import com.torvivo.busapp.direct.bean.TicketHistoryBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

//历史订单页面
public class TicketHistoryAdapter extends BaseQuickAdapter<TicketHistoryBean.BODYBean.LISTBean, BaseViewHolder> {

    private Context mContext;
    private LinearLayout itemAll;


    public TicketHistoryAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketHistoryBean.BODYBean.LISTBean item) {

        //路线时间
        helper.setText(R.id.ticketTime,""+item.getTRAIN_NUM());
        //购票张数
        helper.setText(R.id.ticketNum,item.getTICKET_TYPE_COUNT()+"张");
        //购票价钱
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String s = df.format(item.getPAY_PRICE() / 100.0);
        helper.setText(R.id.ticketPrice,""+s);
        //订单状态
        if (item.getORDER_STATE()  == 1){//已锁票
            helper.setText(R.id.ticketStatus,"已锁票");

        }else if (item.getORDER_STATE ()  == 2){//出票中
            helper.setText(R.id.ticketStatus,"出票中");

        }else if (item.getORDER_STATE()  == 3){//已出票
            helper.setText(R.id.ticketStatus,"已出票");

        }else if (item.getORDER_STATE()  == -1){//已取消
            helper.setText(R.id.ticketStatus,"已取消");

        }
        //根据票类型显示不同的图片和字体颜色，  1：日票，2：周票，3：月票
        if (item.getTICKET_DATE_TYPE() == 1) {
            helper.setImageResource(R.id.ticketIcon, R.mipmap.day_ticket_icon);
            //日票
            helper.setText(R.id.lineName,item.getROUTE_NAME() +" 日票");

        }else if (item.getTICKET_DATE_TYPE()  == 2){
            helper.setImageResource(R.id.ticketIcon, R.mipmap.week_ticket_icon);
            //周票
            helper.setText(R.id.lineName,item.getROUTE_NAME() +" 周票");

        }else {

            helper.setImageResource(R.id.ticketIcon, R.mipmap.month_ticket_icon);
            //月票
            helper.setText(R.id.lineName,item.getROUTE_NAME() +" 月票");
        }
        helper.setOnClickListener(R.id.item_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, TicketHistoryActivity.class);
                Bundle bundle = new Bundle();
                // The order number is passed as a String under the key orderId.
                bundle.putString("orderId", item.getORDER_NO());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


    }


}
