/*
 * Shows a payment dialog for one order, lets the user pick one of three payment channels, and on
 * confirm submits an order-add request before handing off to the chosen channel. The five-argument
 * constructor supplies the order id, the price in hundredths and the preselected channel. onCreate
 * formats the price and wires the three channel icons so that they keep payType and the selection
 * images in step. The pay button calls LockingTicket. On a success code, "JHPAY" opens
 * WebViewActivity with the returned payment string, while the other channels run Payment.doPayment
 * on a new thread and post a PayDataEvent for every outcome before dismissing.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coorchice.library.SuperTextView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.WebViewActivity;
import com.torvivo.busapp.direct.bean.OrderAddBean;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.PayDataEvent;
import com.torvivo.thirdpayment.payment.Payment;
import com.torvivo.thirdpayment.payment.PayStatusListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayDialog extends Dialog {
    private SuperTextView payNext;
    private TextView evaluation;
    private ImageView payClose;
    private TextView payPrice;
    /**
     * Amount in hundredths of the displayed unit; onCreate divides it by 100 before showing it.
     */
    private int price;
    private View closeView;
    private ImageView jhIv,zhifubaoIv,wechatIv;
    private String title;
    private Context mContext;
    /**
     * Maps 1 to ALIPAY, 2 to WXPAY and 3 to JHPAY for the preselection in onCreate; any other
     * value leaves every icon unselected and payType unset until the user taps one.
     */
    private int payStatus;
    /**
     * Sent as the PAYMENT request parameter, and it also picks the web-view branch or the
     * Payment.doPayment branch once the order is added.
     */
    private String payType;
    private String orderId;
    /**
     * Filled from the order-add response, then carried into the web-view extras or into each
     * PayDataEvent.
     */
    private String ORDER_NO = "";

    /**
     * One DirectNet per dialog; LockingTicket sends through it and registers its callback on it.
     */
    DirectNet payNet = new DirectNet();
    /**
     * Leaves price at 0, orderId null and payStatus 0, so the dialog shows ￥0.00 with no channel
     * preselected.
     */
    public PayDialog(Context context) {
        super(context);
        mContext = context;
    }


    public PayDialog(Context context, int themeResId, String orderId, int price, int payStatus) {
        super(context, themeResId);
        mContext = context;
        this.price = price;
        this.orderId = orderId;
        this.payStatus = payStatus;
    }
    /**
     * Only stores the value; nothing in this class reads title afterwards.
     */
    public PayDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        closeView = findViewById(R.id.closeView);
        payPrice = findViewById(R.id.payPrice);
        payNext = findViewById(R.id.payNext);
        payNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the orderId given at construction as PRETEND_ORDER_ID.
                LockingTicket(orderId);
            }
        });
        DecimalFormat df = new DecimalFormat("0.00");
        //设置舍入方式
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Example: price 1234 becomes 12.34 and gives "￥12.34"; price 5 gives "0.05", because the
        // pattern always keeps two decimals.
        String price1 = (df.format((double)this.price/100));
        String pricShow="￥"+price1;
        SpannableString value = new SpannableString(pricShow);
        // The first character (the ￥ sign) is drawn at 16dp and the digits at 24dp; the true flag
        // makes the sizes density-independent.
        value.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        value.setSpan(new AbsoluteSizeSpan(24, true), 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int b = Color.parseColor("#000000");
        value.setSpan(new ForegroundColorSpan(b),0,value.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        payPrice.setText(value);

        payClose = (ImageView) findViewById(R.id.payClose);
        payClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // closeView dismisses the dialog in the same way as payClose, without sending any request.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        jhIv = findViewById(R.id.jhIv);
        zhifubaoIv = findViewById(R.id.zhifubaoIv);
        wechatIv = findViewById(R.id.wechatIv);
        /**
         * 设定支付方式
         */
        if (payStatus == 1){
            zhifubaoIv.setImageResource(R.mipmap.pay_sel);
            payType = "ALIPAY";
        }else if (payStatus == 2){
            wechatIv.setImageResource(R.mipmap.pay_sel);
            payType = "WXPAY";
        }else if (payStatus == 3){
            jhIv.setImageResource(R.mipmap.pay_sel);
            payType = "JHPAY";
        }

        // Each of the three icon listeners marks its own icon pay_sel and the other two pay_nor,
        // so only one channel appears selected at a time.
        jhIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jhIv.setImageResource(R.mipmap.pay_sel);
                zhifubaoIv.setImageResource(R.mipmap.pay_nor);
                wechatIv.setImageResource(R.mipmap.pay_nor);
                payType = "JHPAY";
            }
        });

        zhifubaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifubaoIv.setImageResource(R.mipmap.pay_sel);
                wechatIv.setImageResource(R.mipmap.pay_nor);
                jhIv.setImageResource(R.mipmap.pay_nor);
                payType = "ALIPAY";
            }
        });
        wechatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jhIv.setImageResource(R.mipmap.pay_nor);
                zhifubaoIv.setImageResource(R.mipmap.pay_nor);
                wechatIv.setImageResource(R.mipmap.pay_sel);
                payType = "WXPAY";
            }
        });
    }
    /**
     * Adds the order with the chosen payment type, then starts payment on a success code or shows
     * a toast for any other code.
     */
    private void LockingTicket(String PRETEND_ORDER_ID) {
        // Disabled so that repeated taps cannot send duplicate order-add requests; both callback
        // paths enable it again.
        payNext.setEnabled(false);

        Map<Object, Object> param = new HashMap<>();
        param.put("PAYMENT", payType);
        param.put("PRETEND_ORDER_ID", PRETEND_ORDER_ID);

        // The request is issued first and its callback is registered on the same DirectNet
        // immediately after.
        payNet.requestHandleTrackData(mContext, OrderAddBean.class, "custom-line-api/order/add", param);
        payNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object mData) {
                // Re-enabled before the result is examined, so the user can retry whatever
                // response code comes back.
                payNext.setEnabled(true);
                if (mData != null) {
                    OrderAddBean result = (OrderAddBean) mData;
                    //成功
                    if ("000000".equals(result.getRSPCD())) {
                        ORDER_NO = result.getBODY().getORDER_NO();
                        // For JHPAY the payment string goes to WebViewActivity twice, as "content"
                        // and as "PAYMENT_STR"; the dialog closes once the activity starts.
                        if ("JHPAY".equals(payType)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "数字人民币支付");
                            bundle.putString("content", result.getBODY().getPAYMENT_STR());
                            bundle.putString("ORDER_NO", ORDER_NO);
                            bundle.putString("PAYMENT",result.getBODY().getPAYMENT());
                            bundle.putString("PAYMENT_STR",result.getBODY().getPAYMENT_STR());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            dismiss();
                        }else{

                            // The Payment call runs off the callback's thread; the cast requires
                            // mContext to be an Activity.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //支付
                                    Payment.doPayment((Activity) mContext, true, result.getBODY().getPAYMENT(), result.getBODY().getPAYMENT_STR(), new PayStatusListener() {
                                        @Override
                                        public void onSucceed(String message) {
                                            // Success, cancel and failure all post the same event,
                                            // so the subscriber has to settle the order's real
                                            // state.
                                            EventBus.getDefault().post(new PayDataEvent(ORDER_NO,result.getBODY().getPAYMENT(),result.getBODY().getPAYMENT_STR()));
                                            dismiss();
                                        }

                                        @Override
                                        public void onCancel() {
                                            EventBus.getDefault().post(new PayDataEvent(ORDER_NO,result.getBODY().getPAYMENT(),result.getBODY().getPAYMENT_STR()));
                                            dismiss();

                                        }

                                        @Override
                                        public void onFailure(String errorCode, String message) {
                                            EventBus.getDefault().post(new PayDataEvent(ORDER_NO,result.getBODY().getPAYMENT(),result.getBODY().getPAYMENT_STR()));
                                            dismiss();
                                        }
                                    });
                                }
                            }).start();
                        }
                    } else if (result.getRSPCD().equals("400011") || result.getRSPCD().equals("400002")){
                        Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mContext, result.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(Object mData) {
                // A network failure only re-enables the button, leaving the dialog open for
                // another attempt.
                payNext.setEnabled(true);

            }
        });
    }
}
