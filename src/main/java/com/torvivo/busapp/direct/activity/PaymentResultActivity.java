/*
 * Shows how a payment for one order ended, by querying the order-state endpoint and redrawing the
 * screen for pending ("1"/"2"), issued ("3") or failed ("-1") orders. onCreate reads OrderId,
 * payType and paymentStr from the intent extras, creates the static handler, wires the buttons and
 * sends the first query. Each successful reply stores orderState, faceState and isReturn and calls
 * update. While the order is pending, update posts a delayed message to mHandler, and
 * handleMessage sends the query again, so queries chain until a final state or the retry cap is
 * reached. The two scene buttons act on the last stored orderState, and the screen reports results
 * as PayStutasEvent posts on the default EventBus before calling finish.
 */
package com.torvivo.busapp.direct.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coorchice.library.SuperTextView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.OrderStateBean;
import com.torvivo.busapp.direct.dialog.FraceTipDialog;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.PayStutasEvent;
import com.torvivo.thirdpayment.payment.Payment;
import com.torvivo.thirdpayment.payment.PayStatusListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果页面
 */
public class PaymentResultActivity extends BaseDirectActivity {
    private String OrderId;  //订单id
    private String payType; //支付方式
    private String paymentStr; //支付信息
    private String orderState; //订单状态
    private TextView title;  //标题
    private ImageView statusIv; //购票状态
    private TextView payStatus; //购票状态
    private TextView payData; //气泡提示
    private ImageView faceIv; //人脸识别按钮
    private TextView isOk; //完成按钮
    private SuperTextView scenesOne; //完成、重新支付
    private SuperTextView scenesTwo; //购票返程
    private TextView ticketTis; //提示
    private int faceState = 0;   //人脸识别状态，0时显示人脸识别按钮
    /**
     * Copied from HAS_BACK_TRACK in each successful reply; only the value 1 shows the return-trip
     * button once the order reaches state "3".
     */
    private int isReturn = 0;  //是否有返程
    /**
     * One client reused by every state query; each LockingTicket call sends a new request through
     * it and then installs a new callback on it.
     */
    DirectNet lockingTicket = new DirectNet();
    /**
     * Static so the payment listener and update can reach this screen's handler; it is set in
     * getDataHandler and cleared in onDestroy, which is why every sender checks it for null first.
     */
    public static Handler mHandler;
    /**
     * Counts automatic re-queries of a pending order. update posts a retry only while this is
     * below 2, so at most two retries are posted per round.
     */
    private int stateNum=0;
    /**
     * Must run before the first LockingTicket, because update posts its retries through mHandler.
     * Every message runs a new state query whatever its what value, and it runs on the thread that
     * called this method (the main thread, from onCreate).
     */
    public void getDataHandler(){
        // 初始化Handler
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 重新查询订单状态
                PaymentResultActivity.this.LockingTicket();

            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentres);
        getDataHandler();
        // getExtras returns null when the starting intent carries no extras, so this screen must
        // be started with all three keys set.
        Bundle bundle=getIntent().getExtras();
        OrderId=bundle.getString("OrderId");
        payType=bundle.getString("payType");
        paymentStr=bundle.getString("paymentStr");
        BlackBar(true);
        statusIv=(ImageView)findViewById(R.id.statusIv);
        payStatus=(TextView)findViewById(R.id.payStatus);
        payData=(TextView)findViewById(R.id.payData);
        ticketTis=(TextView)findViewById(R.id.ticketTis);
        faceIv=(ImageView)findViewById(R.id.faceIv);
        faceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FraceTipDialog dialog=new FraceTipDialog(PaymentResultActivity.this,R.style.AnimBottom);
                // The face dialog can be dismissed by the back key or by a tap outside it.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        isOk=(TextView)findViewById(R.id.isOk);
        title=(TextView)findViewById(R.id.title);
        scenesOne=(SuperTextView)findViewById(R.id.scenesOne);
        scenesTwo=(SuperTextView)findViewById(R.id.scenesTwo);
        isOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts "3" whatever orderState is, the same value the "3" branch of actionOne
                // posts before closing.
                EventBus.getDefault().post(new PayStutasEvent("3"));
                finish();
            }
        });
        scenesOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionOne(orderState);
            }
        });
        scenesTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionTwo(orderState);
            }
        });
        // First query; from here on, replies drive the layout through update.
        LockingTicket();
    }

    /**
     * orderState is null until the first successful state reply, so a tap before then does
     * nothing. "1"/"2" pay again, "3" finishes with that state posted, "-1" just closes.
     */
    private void actionOne(String orderState) {
        if(orderState==null){
            return;
        }
        if(orderState.equals("2") || orderState.equals("1")){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Payment runs on a new thread. Success, cancel and failure each send one
                    // message to mHandler, so the order state is queried again from the server
                    // instead of the screen relying on the SDK's result.
                    Payment.doPayment(PaymentResultActivity.this, true, payType, paymentStr, new PayStatusListener() {
                        @Override
                        public void onSucceed(String res) {
                            if (mHandler != null) {
                                Message message = new Message();
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (mHandler != null) {
                                Message message = new Message();
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            if (mHandler != null) {
                                Message message2 = new Message();
                                mHandler.sendMessage(message2);
                            }
                        }
                    });

                }
            };
            new Thread(runnable).start();
        }else if(orderState.equals("3")){
            EventBus.getDefault().post(new PayStutasEvent(orderState));
            finish();
        }else if(orderState.equals("-1")){
            finish();
        }
    }

    /**
     * Resetting stateNum gives the user another round of up to two automatic retries. With no
     * state yet (null) the state is queried again too.
     */
    private void actionTwo(String orderState) {
        if(orderState==null || orderState.equals("2") || orderState.equals("1")) {
            stateNum=0;
            LockingTicket();
        }else if(orderState.equals("3")){
           // For an issued order this button is labelled 购买返程 and posts "isReturn" instead of the
           // state.
           EventBus.getDefault().post(new PayStutasEvent("isReturn"));
            finish();
        }else if(orderState.equals("-1")){
            // For a failed order this button reads 返回首页 and posts "-1" before closing.
            EventBus.getDefault().post(new PayStutasEvent(orderState));
            finish();
        }
    }

    /**
     * 获取订单状态接口
     */
    private void LockingTicket() {
        // The request body holds only ORDER_NO; the reply arrives as an OrderStateBean through the
        // callback set below.
        Map map = new HashMap();
        map.put("ORDER_NO",OrderId);
        lockingTicket.requestHandleTrackData(PaymentResultActivity.this,OrderStateBean.class,"custom-line-api/order/state",map);
        lockingTicket.setDialogListener(new NetCallback() {
            @Override
            public void success(Object respose) {
                if(respose!=null){
                    OrderStateBean baseBean=(OrderStateBean) respose;
                    // Only 000000 takes the new state from the body. With the constant on the
                    // left, a null code skips this test instead of throwing.
                    if("000000".equals(baseBean.getRSPCD())){
                        orderState=baseBean.getBODY().getORDER_STATE();
                        faceState=baseBean.getBODY().getBRUSH_FACE_STATE();
                        isReturn=baseBean.getBODY().getHAS_BACK_TRACK();
                        update(orderState);
                    }else if(baseBean.getRSPCD().equals("400011")||baseBean.getRSPCD().equals("400002")){
                        Toast.makeText(PaymentResultActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }else{
                        // Any other code is treated as still pending: state "2" goes through the
                        // pending branch of update and counts toward the retry cap, then the
                        // server's message is shown.
                        orderState="2";
                        update(orderState);
                        Toast.makeText(PaymentResultActivity.this, baseBean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A failed request changes nothing and schedules no retry. actionTwo still queries
            // again when orderState is null or pending.
            @Override
            public void failure(Object respose) {

            }
        });
    }

    /**
     * 更新UI
     * @param orderState 订单状态
     */
    private void update(String orderState) {
       // Trace of the pending branch: the first reply moves stateNum from 0 to 1 and posts retry
       // 1. Retry 1 moves it from 1 to 2 and posts retry 2. If retry 2 is still pending, stateNum
       // is 2, so the failure text shows and nothing more is posted. That makes three queries per
       // round.
       if(orderState.equals("2") || orderState.equals("1")){
           statusIv.setImageResource(R.mipmap.pay_result_query);
           scenesTwo.setText("继续查询");
           scenesOne.setText("重新支付");
           isOk.setVisibility(View.VISIBLE);
           scenesOne.setVisibility(View.VISIBLE);
           scenesTwo.setVisibility(View.VISIBLE);
           payData.setVisibility(View.INVISIBLE);
           faceIv.setVisibility(View.INVISIBLE);
           ticketTis.setVisibility(View.INVISIBLE);
           if(stateNum<2){
               stateNum++;
               payStatus.setText("购票结果查询中...");
               scenesOne.setText("重新支付");
               if (mHandler != null) {
                   // 3秒后再次查询
                   mHandler.sendEmptyMessageDelayed(1, 3*1000);
               }
           }else {
               payStatus.setText("购票结果查询失败");
               scenesOne.setText("重新支付");
           }
        }else if(orderState.equals("3")){
           statusIv.setImageResource(R.mipmap.pay_success);
           payStatus.setText("购票成功");
           payData.setText("请提前十分钟到达候车点候车");
           scenesOne.setText("完成");
           scenesTwo.setText("购买返程");
           if(isReturn==1) {
               scenesTwo.setVisibility(View.VISIBLE);
           }else {
               scenesTwo.setVisibility(View.GONE);
           }
           if(faceState==0){
               // INVISIBLE rather than GONE keeps the icon's space in the layout, so the layout
               // does not shift between the two cases.
               faceIv.setVisibility(View.VISIBLE);
           }else{
               faceIv.setVisibility(View.INVISIBLE);
           }
           isOk.setVisibility(View.INVISIBLE);
           scenesOne.setVisibility(View.VISIBLE);
           payData.setVisibility(View.VISIBLE);
           ticketTis.setVisibility(View.VISIBLE);
       }else if(orderState.equals("-1")) {
           statusIv.setImageResource(R.mipmap.pay_fail);
           payStatus.setText("购票失败");
           payData.setText("金额将在1 - 3个工作日退回原支付账户");
           scenesOne.setText("查看其它班次");
           scenesTwo.setText("返回首页");
           isOk.setVisibility(View.INVISIBLE);
           scenesOne.setVisibility(View.VISIBLE);
           scenesTwo.setVisibility(View.VISIBLE);
           payData.setVisibility(View.VISIBLE);
           faceIv.setVisibility(View.INVISIBLE);
           ticketTis.setVisibility(View.INVISIBLE);
       }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user leaves this screen only through the finish calls
        // made by the buttons.
        if (keyCode == event.KEYCODE_BACK) {
            return true;}else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued retries are dropped and the handler cleared, so neither delayed queries nor
        // payment callbacks touch this finished Activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler=null;
    }
}
