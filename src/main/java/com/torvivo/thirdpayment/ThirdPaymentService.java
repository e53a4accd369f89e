/*
 * Runs a two-step third-party payment through one shared instance. doPreOreder sends a pre-order
 * request and reports its id. doPayment checks the order id and channel, asks the server for pay
 * info, and then hands that to Payment on a worker thread. Requests go through a single
 * OkHttpService, and results reach the caller's listener via runOnUiThread on the given Activity.
 * Both flows take a session id from MainSetting under XIAOBUSESSION or otherwise fall back, and
 * they share the chosen id in SESSION_ID.
 */
package com.torvivo.thirdpayment;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.util.TypeUtils;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.thirdpayment.model.ThirdPayReq;
import com.torvivo.thirdpayment.payment.PayStatusListener;
import com.torvivo.thirdpayment.payment.Payment;
import com.torvivo.thirdpayment.payment.PreOrderListener;
import com.torvivo.thirdpayment.task.OkHttpService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPaymentService {
    public static final String TAG = "ThirdPaymentService";
    /**
     * Two worker threads run the Payment.doPayment calls so they stay off the UI thread.
     */
    private ExecutorService mExcutorService;
    private OkHttpService mOkHttpService;
    private static ThirdPaymentService mInstance;
    /**
     * Holds the last session id used by either flow. doPayment falls back to it when MainSetting
     * has none, so doPreOreder or setSESSION_ID must have run earlier in that case.
     */
    private String SESSION_ID;
    /**
     * Lazily builds the one instance with double-checked locking on the class.
     */
    public static ThirdPaymentService getInstance(){
        if(mInstance == null){
            synchronized (ThirdPaymentService.class){
                if(mInstance == null){
                    mInstance =  new ThirdPaymentService();
                }
            }
        }
        return mInstance;
    }
    private ThirdPaymentService(){
        // Sets a static fastjson flag, so it affects every fastjson conversion in the process once
        // the instance exists.
        TypeUtils.compatibleWithJavaBean = true;
        mExcutorService = Executors.newFixedThreadPool(2);
        mOkHttpService = new OkHttpService();
    }


    /**
     * Posts to the activity's UI thread, and a null listener makes the callback a no-op; the
     * success and cancel variants below work the same way.
     */
    private void notifyUIFailure(final Activity activity, final PayStatusListener payStatusListener, final String code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payStatusListener != null){
                    payStatusListener.onFailure(code, msg);
                }
            }
        });
    }

    private void notifyUISuccess(final Activity activity, final PayStatusListener payStatusListener, final String msg){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payStatusListener != null){
                    payStatusListener.onSucceed(msg);
                }
            }
        });
    }

    private void notifyUICancle(final Activity activity, final PayStatusListener payStatusListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payStatusListener != null){
                    payStatusListener.onCancel();
                }
            }
        });
    }
    /**
     * Wraps the caller's listener so the OkHttpService result is delivered on the UI thread,
     * whatever thread the request answers on.
     */
    private void sendPreOrderReq(final Activity activity, final boolean isFormalEnvir, final String sessionId, ThirdPayReq thirdPayReq, final PreOrderListener preOrderListener){
        mOkHttpService.preOrderReq(isFormalEnvir, thirdPayReq, sessionId, new PreOrderListener() {
            @Override
            public void onPreorder(String preOrderId) {
                notifyUISuccess(activity, preOrderListener, preOrderId);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                notifyUIFailure(activity, preOrderListener, errCode, errMsg);
            }
        });
    }
    /**
     * Overloads for PreOrderListener; a pre-order success reports the id through onPreorder rather
     * than onSucceed.
     */
    private void notifyUIFailure(final Activity activity, final PreOrderListener payStatusListener, final String code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payStatusListener != null){
                    payStatusListener.onFailure(code, msg);
                }
            }
        });
    }

    private void notifyUISuccess(final Activity activity, final PreOrderListener payStatusListener, final String msg){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payStatusListener != null){
                    payStatusListener.onPreorder(msg);
                }
            }
        });
    }


    /**
     * A null activity throws at once, and later problems come through the listener. thirdPayReq
     * supplies the session id when MainSetting holds none, and the chosen id is stored for
     * doPayment.
     */
    public void doPreOreder(final Activity activity, boolean isFormalEnvir,ThirdPayReq thirdPayReq, final PreOrderListener preOrderListener) {
        if(activity == null){
            throw new NullPointerException("activity must be not null");
        }
        String session_id = MainSetting.getValue(activity, "XIAOBUSESSION");
        if(session_id == null || session_id.equals("")){
            session_id = thirdPayReq.getSESSION_ID();
            if(session_id == null || session_id.equals("")){
                Log.d(TAG, "doPayment error:没有session,无法完成支付");
                notifyUIFailure(activity, preOrderListener, "", "Missing SessionId");
                return;
            }

        }
        SESSION_ID = session_id;
        sendPreOrderReq(activity,isFormalEnvir, session_id,thirdPayReq, preOrderListener);
    }

    private void sendPaymentReq(final Activity activity, final boolean isFormalEnvir, final String sessionId, final String orderid, final String payment, final PayStatusListener payStatusListener){
        mOkHttpService.paymentReq(isFormalEnvir, orderid, payment, sessionId, new PayStatusListener() {
            @Override
            public void onSucceed(String payinfo) {
                // The server's pay info starts the channel payment; a failure at this step never
                // reaches Payment.
                doRealPayment(activity, isFormalEnvir, payment, orderid, payinfo, payStatusListener);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                notifyUIFailure(activity, payStatusListener, errCode, errMsg);
            }

            // A cancel from the pay-info request is dropped, so the caller receives nothing in
            // that case.
            @Override
            public void onCancel() {

            }
        });
    }


    public void doPayment(final Activity activity, boolean isFormalEnvir,final String orderid,final String payment, final PayStatusListener payStatusListener) {
        if(activity == null){
            throw new NullPointerException("activity must be not null");
        }
        if(orderid == null || orderid.equals("")){
            notifyUIFailure(activity, payStatusListener, "", "订单号为空，请传入正确的订单号");
            return;
        }
        // Only the exact strings ALIPAY, WXPAY and UNIONPAY_SDK pass; "alipay" or any other value
        // fails with an empty error code.
        if(payment == null || payment.equals("") || (!payment.equals("ALIPAY") && !payment.equals("WXPAY") && !payment.equals("UNIONPAY_SDK"))){
            notifyUIFailure(activity, payStatusListener, "", "支付方式错误");
            return;
        }

        String session_id = MainSetting.getValue(activity, "XIAOBUSESSION");
        if(session_id == null || session_id.equals("")){
            // Falls back to the id stored by an earlier doPreOreder or setSESSION_ID; unlike
            // doPreOreder, no request object is consulted.
            session_id = SESSION_ID;
            if(session_id == null || session_id.equals("")){
                Log.d(TAG, "doPayment error:没有session,无法完成支付");
                notifyUIFailure(activity, payStatusListener, "", "Missing SessionId");
                return;
            }

        }
        SESSION_ID = session_id;
        sendPaymentReq(activity,isFormalEnvir, session_id,orderid, payment, payStatusListener);
    }

    /**
     * Lets the caller seed the fallback session id used by doPayment.
     */
    public void setSESSION_ID(String sessionId){
        SESSION_ID = sessionId;
    }

    //提示信息---目前没有用
    public  void setToastHint(boolean toastHint){}
    private void doRealPayment(final Activity activity, final Boolean isFormalEnvir, final String payment, final String orderid, final String payinfo, final PayStatusListener payStatusListener) {
        // Runs on the two-thread pool, and results are posted back through the notify helpers.
        mExcutorService.execute(new Runnable() {
            @Override
            public void run() {
                Payment.doPayment(activity, isFormalEnvir, payment, payinfo,new PayStatusListener() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d(TAG, "doPayment success, payinfo:"+payinfo);
                        // Success reports the order id to the caller, not the result string
                        // Payment returned.
                        notifyUISuccess(activity, payStatusListener, orderid);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        Log.d(TAG, "doPayment failure errCode:"+errCode+" errMessage:"+errMsg+" payinfo:"+payinfo);
                        notifyUIFailure(activity, payStatusListener, errCode, errMsg);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "doPayment cancel, payinfo:"+payinfo);
                        notifyUICancle(activity, payStatusListener);
                    }
                });
            }
        });

    }


}
