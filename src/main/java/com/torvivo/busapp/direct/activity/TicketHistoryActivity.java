/*
 * Shows the detail of one past order and lets the user refund its tickets. The order number comes
 * from the "orderId" extra, read in onCreate or again in onNewIntent, and getNet posts it to the
 * order-detail endpoint. A 000000 reply is drawn by updata, which also stores the order's ticket
 * type ids in ticketList. The refund button is made visible by updata only for a paid order with
 * CAN_REFUND 1. It opens a confirmation dialog whose callback runs RefundTicket, which sends those
 * ids to the refund endpoint and closes the screen on success.
 */
package com.torvivo.busapp.direct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.coorchice.library.SuperTextView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.OrderDetailBean;
import com.torvivo.busapp.direct.bean.ReturnBean;
import com.torvivo.busapp.direct.callback.TimeCallback;
import com.torvivo.busapp.direct.dialog.DialogToast;
import com.torvivo.busapp.direct.dialog.ReturnTicketDialog;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史订单详情
 */
public class TicketHistoryActivity extends BaseDirectActivity {
    private Bundle bundle;
    private String orderId;
    private ImageView timeIcon; //车票类型图标
    private TextView startAndEnd;  //起点终点
    private TextView ticketStatus; //车票状态
    private TextView ticketType; //车票类型
    private TextView ticketTime; //班次
    private TextView ticketPrice; //车票单价
    private TextView ticketCount; //车票数量
    private TextView ticketPriceCount; //车票总价
    private TextView ticketDiscount; //优惠规则
    private TextView ticketActual;  //实际支付
    private TextView orderStatus; //订单状态
    private ImageView returnIv; //返回按钮
    private SuperTextView refundTicket;  //退票按钮
    /**
     * Values of TICKET_DATE_TYPE. Any other value leaves the ticket icon and type text as they
     * were.
     */
    private final int DAYTYPE=1;
    private final int WEEKTYPE=2;
    private final int MONTHTYPE=3;
    /**
     * Used only by RefundTicket; arrivalNet serves getNet, so each request type has its own client
     * and callback.
     */
    DirectNet refuntNet =new DirectNet();
    /**
     * Empty until a detail reply arrives. A refund sent before then carries an empty id array.
     */
    List<Long> ticketList=new ArrayList<>();
    DirectNet arrivalNet=new DirectNet();
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so a reused instance loads the newly
        // given order instead of the one it was created with.
        setIntent(intent);
        if(getIntent()!=null){
            bundle = getIntent().getExtras();
            orderId = bundle.getString("orderId");
        }
        getNet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_data);
        if(getIntent()!=null){
            bundle = getIntent().getExtras();
            orderId=bundle.getString("orderId");
        }
        timeIcon=(ImageView)findViewById(R.id.timeIcon);
        startAndEnd=(TextView)findViewById(R.id.startAndEnd);
        ticketStatus=(TextView)findViewById(R.id.ticketStatus);
        ticketType=(TextView)findViewById(R.id.ticketType);
        ticketTime=(TextView)findViewById(R.id.ticketTime);
        ticketPrice=(TextView)findViewById(R.id.ticketPrice);
        ticketCount=(TextView)findViewById(R.id.ticketCount);
        ticketPriceCount=(TextView)findViewById(R.id.ticketPriceCount);
        ticketDiscount=(TextView)findViewById(R.id.ticketDiscount);
        ticketActual=(TextView)findViewById(R.id.ticketActual);
        orderStatus=(TextView)findViewById(R.id.orderStatus);
        returnIv=(ImageView)findViewById(R.id.returnIv);
        refundTicket=(SuperTextView)findViewById(R.id.refundTicket);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        refundTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnTicketDialog dialog = new ReturnTicketDialog(TicketHistoryActivity.this,R.style.AnimBottom,"","",1);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                // The value passed to sel is ignored. Confirming only runs RefundTicket with the
                // ids from the last detail reply.
                dialog.setDialogListener(new TimeCallback() {
                    @Override
                    public void sel(long tab) {
                        RefundTicket();
                    }
                });
            }
        });
        BlackBar(true);
        // Views are bound above, so updata can fill them whenever the reply arrives.
        getNet();
    }
    /**
     * Copies ticketList into a Long array and converts it with fastjson, so TICKET_TYPE_ID is sent
     * as a JSON array. For example, ids 12 and 15 become [12,15].
     */
    private void RefundTicket(){
        // The loading dialog is dismissed at the start of both callbacks below, so every outcome
        // closes it.
        DialogToast.showLoadingDialog(TicketHistoryActivity.this);
        Long[] ls= new Long[ticketList.size()];
        for(int i=0;i<ticketList.size();i++){
            ls[i]=ticketList.get(i);
        }
        Object LsObject = JSON.toJSON(ls);
        Map map =new HashMap();
        map.put("TICKET_TYPE_ID", LsObject);
        refuntNet.requestHandleTrackData(TicketHistoryActivity.this,ReturnBean.class,"custom-line-api/ticket/refund",map);
        refuntNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object respose) {
                DialogToast.dialogdismiss();
                if(respose!=null){
                    ReturnBean baseBean=(ReturnBean) respose;
                    // Only 000000 closes the screen. Every other code shows a toast and keeps the
                    // screen open, so the user can try again.
                    if("000000".equals(baseBean.getRSPCD())){
                        Toast.makeText(TicketHistoryActivity.this, "已成功退票", Toast.LENGTH_LONG).show();
                        finish();
                    }else if(baseBean.getRSPCD().equals("400011")||baseBean.getRSPCD().equals("400002")){
                        Toast.makeText(TicketHistoryActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(TicketHistoryActivity.this, baseBean.getRSPMSG(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    // A null response gets the same busy message as a failed request.
                    Toast.makeText(TicketHistoryActivity.this, "系统繁忙，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(Object respose) {
                DialogToast.dialogdismiss();
                Toast.makeText(TicketHistoryActivity.this, "系统繁忙，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Called from onCreate and onNewIntent. A null response or a failed request leaves the views
     * unchanged and shows no message.
     */
    public void getNet(){
        Map map =new HashMap();
        map.put("ORDER_NO",orderId);
        arrivalNet.requestHandleTrackData(TicketHistoryActivity.this,OrderDetailBean.class,"custom-line-api/order/detail",map);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object respose) {
                if(respose!=null){
                    OrderDetailBean baseBean = (OrderDetailBean) respose;
                    if (baseBean.getRSPCD().equals("000000")){
                       updata(baseBean.getBODY());
                    } else if(baseBean.getRSPCD().equals("400011")||baseBean.getRSPCD().equals("400002")){
                        Toast.makeText(TicketHistoryActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TicketHistoryActivity.this, baseBean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(Object respose) {

            }

        });
    }

    /**
     * Prices arrive in cents and are divided by 100.0 to get floating-point yuan. For example, a
     * TICKET_PRICE of 1250 becomes 12.5, which the "0.00" pattern prints as 12.50. The same format
     * is used for the unit price, the total and the amount paid.
     */
    private void updata(OrderDetailBean.BODYBean BeanData) {
        if(BeanData.getTICKET_DATE_TYPE()==DAYTYPE){
            timeIcon.setImageResource(R.mipmap.day_ticket_icon);
            ticketType.setText("日票");
        }else if(BeanData.getTICKET_DATE_TYPE()==WEEKTYPE){
            timeIcon.setImageResource(R.mipmap.week_ticket_icon);
            ticketType.setText("周票");
        }else if(BeanData.getTICKET_DATE_TYPE()==MONTHTYPE){
            timeIcon.setImageResource(R.mipmap.month_ticket_icon);
            ticketType.setText("月票");
        }
        // Replaced on every successful detail reply, including one that follows onNewIntent, so
        // RefundTicket always sends the ids of the order currently shown.
        ticketList=BeanData.getTICKET_TYPE_IDS();
        startAndEnd.setText(BeanData.getSTART_STATION_NAME()+" - "+BeanData.getEND_STATION_NAME());
        ticketTime.setText(BeanData.getTRAIN_NUM());
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        ticketPrice.setText(""+df.format(BeanData.getTICKET_PRICE()/100.0));
        ticketCount.setText(BeanData.getTICKET_COUNT()+"");
        ticketPriceCount.setText(""+df.format(BeanData.getTOTAL_PRICE()/100.0));
        ticketDiscount.setText(BeanData.getDISCOUNT_DESC());
        ticketActual.setText(""+df.format(BeanData.getPAY_PRICE()/100.0));
        if(BeanData.getPAY_STATE()==0){
            orderStatus.setText("待支付");
        }else if(BeanData.getPAY_STATE()==1){
            // This only ever makes the button visible and never hides it. Other pay states leave
            // its visibility as it was.
            if(BeanData.getCAN_REFUND()==1){
                refundTicket.setVisibility(View.VISIBLE);
            }
            orderStatus.setText("已支付");
        }else if(BeanData.getPAY_STATE()==-1){
            orderStatus.setText("取消");
        }else if(BeanData.getPAY_STATE()==-21){
            orderStatus.setText("退款中");
        }else if(BeanData.getPAY_STATE()==-22){
            orderStatus.setText("已退款");
        }else if(BeanData.getPAY_STATE()==-23){
            orderStatus.setText("部分退款");
        }
        // ORDER_STATE is compared as a number here. Values other than 1, 2, 3 and -1 leave
        // ticketStatus at its previous text.
        if(BeanData.getORDER_STATE()==1){
            ticketStatus.setText("已锁票");
        }else if(BeanData.getORDER_STATE()==2){
            ticketStatus.setText("出票中");
        }else if(BeanData.getORDER_STATE()==3){
            ticketStatus.setText("已出票");
        }else if(BeanData.getORDER_STATE()==-1){
            ticketStatus.setText("已取消");
        }
    }
}
