/*
 * Binds each of the user's tickets to a row showing the route, "start → end", a day, week or month
 * badge, the departure as 班次 and a status tip icon. Tapping the row opens TicketDataActivity with
 * that ticket's identifiers. Every branch below sets the same views, so a recycled row never keeps
 * the previous ticket's icon, colour or label.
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
import com.torvivo.busapp.direct.activity.TicketDataActivity;
import com.torvivo.busapp.direct.bean.MyTicketBean;

import java.util.List;

//我的车票页面
public class TicketAdapter extends BaseQuickAdapter<MyTicketBean.BODYBean.LISTBean, BaseViewHolder> {

    private Context mContext;
    private LinearLayout itemAll;


    public TicketAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, final MyTicketBean.BODYBean.LISTBean item) {

        //路线名称
        helper.setText(R.id.lineName, item.getROUTE_NAME());
        //起点和终点
        helper.setText(R.id.startAndEnd, item.getSTART_STATION_NAME()+" → "+item.getEND_STATION_NAME());

        //根据票类型显示不同的图片和字体颜色，  1：日票，2：周票，3：月票
        if (item.getTICKET_DATE_TYPE() == 1) {
            helper.setImageResource(R.id.ticketType, R.mipmap.day_ticket_icon);
            //日票
            helper.setTextColor(R.id.ticketName,mContext.getResources().getColor(R.color.colorday));
            helper.setText(R.id.ticketName,"日票");
            helper.setText(R.id.timeTicket,"班次： "+ item.getTRAIN_NUM());

        }else if (item.getTICKET_DATE_TYPE()  == 2){
            helper.setImageResource(R.id.ticketType, R.mipmap.week_ticket_icon);
            //周票
            helper.setTextColor(R.id.ticketName,mContext.getResources().getColor(R.color.colorweek));
            helper.setText(R.id.ticketName,"周票");
            helper.setText(R.id.timeTicket,"班次： "+ item.getTRAIN_NUM());
        }else {

            helper.setImageResource(R.id.ticketType, R.mipmap.month_ticket_icon);
            //月票
            helper.setTextColor(R.id.ticketName,mContext.getResources().getColor(R.color.colormonth));
            helper.setText(R.id.ticketName,"月票");
            helper.setText(R.id.timeTicket,"班次： "+ item.getTRAIN_NUM());
        }




        //根据车票状态显示不同的提示图标

        if (item.getTICKET_STATE()==2){
            helper.setImageResource(R.id.ticketTips, R.mipmap.used_tips);

        }else if (item.getTICKET_STATE()==3){
            helper.setImageResource(R.id.ticketTips, R.mipmap.expired_tips);
        }else if (item.getTICKET_STATE()==4){
            helper.setImageResource(R.id.ticketTips, R.mipmap.invalid_tips);
        }else {
            helper.setImageResource(R.id.ticketTips, R.mipmap.transparent_icon);
        }



        helper.setOnClickListener(R.id.item_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, TicketDataActivity.class);
                Bundle bundle = new Bundle();

                // ticketTypeId is stored as a long, so the receiver must read it with getLong.
                // departTimeHHMM carries the same train-number string shown as 班次 above.
                bundle.putLong("ticketTypeId", item.getTICKET_TYPE_ID());
                bundle.putInt("ticketState", item.getTICKET_STATE());
                bundle.putString("departTimeHHMM", item.getTRAIN_NUM());
                bundle.putString("routeName",item.getROUTE_NAME());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


    }


}
