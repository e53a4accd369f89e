/*
 * Starts a WeChat Pay payment and delivers its outcome to a PayStatusListener through a broadcast.
 * doPayment reads seven fields from the order JSON into a PayReq and registers a receiver for
 * WXPAY_RESULT_ACTION that is bound to the listener. It then sends the request through an IWXAPI
 * held in a static field that all instances share. The receiver reacts to a broadcast of that
 * action that carries resultStatus and result extras: it unregisters itself, closes the waiting
 * dialog and calls the listener. A process-wide flag limits the waiting dialog to the first
 * payment.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvivo.busapp.R;
import com.torvivo.router.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayChannel implements PaymentChannel{

    /**
     * Set only after the order JSON parses. getDisableWarning uses it to close the dialog; while
     * it is null, that close does nothing.
     */
    private Activity mActivity;

    /**
     * A result broadcast must use these extra keys and codes, because they are the values the
     * receiver's switch matches.
     */
    public static final String INTENT_RESULT_STATUS = "resultStatus";
    public static final String INTENT_RESULT_MESSAGE = "result";
    public static final int RSP_SUCCEED = 0;
    public static final int RSP_ERROR = -1;
    public static final int RSP_CANCEL = -2;

    public static final String WXPAY_RESULT_ACTION = "wxpay_result_action";

    /**
     * A new receiver is created for each payment. It keeps the activity it was registered on,
     * because it must unregister from that same activity.
     */
    private class WXPayReceiver extends BroadcastReceiver {
        Activity activity;
        PayStatusListener listener;
        public WXPayReceiver(Activity activity,PayStatusListener listener){
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means a repeated broadcast cannot call this listener a second
            // time.
            unRegReceiver(activity,this);
            // A missing status reads as a failure.
            int resultStatus = intent.getIntExtra(INTENT_RESULT_STATUS, RSP_ERROR);
            String result = intent.getStringExtra(INTENT_RESULT_MESSAGE);
            dismissWaitingDialog(activity);
            // Only the three named codes reach the listener; a status such as 5 still closes the
            // dialog but makes no callback.
            switch (resultStatus){
                case RSP_SUCCEED:
                    listener.onSucceed(result);
                    break;
                case RSP_CANCEL:
                    listener.onCancel();
                    break;
                case RSP_ERROR:
                    // The error code is passed as the text "-1".
                    listener.onFailure(String.valueOf(resultStatus), result);
                    break;
            }
        }
    }

    /**
     * 微信支付请求接口,用于发起微信支付
     */
    static IWXAPI wxApi;

    WXPayReceiver receiver;
    /**
     * Created on the first show and reused for this instance afterwards.
     */
    private ProgressDialog waitingDialog;

    /**
     * Starts true and the first doPayment in the process clears it, so later payments show no
     * dialog. Because it is public and static, other code can set it back to true.
     */
    public static  boolean startFirstStartWeixinPay = true;

    /**
     * Must run on the UI thread, which is why callers post it through runOnUiThread. The dialog
     * cannot be cancelled, so only dismissWaitingDialog closes it.
     */
    private void showWaitingDialog(final Activity activity){
        if(waitingDialog == null){
            waitingDialog = new ProgressDialog(activity);
            waitingDialog.setTitle("微信支付加载中");
            waitingDialog.setMessage("请稍后...");
            waitingDialog.setIndeterminate(true);
            waitingDialog.setCancelable(false);
        }
        if(waitingDialog != null) {
            // An open dialog is closed and shown again, not stacked.
            if(waitingDialog.isShowing()){
                waitingDialog.dismiss();
            }
            waitingDialog.show();
        }
    }

    @Override
    public void doPayment(final Activity activity, String PayInfo,PayStatusListener listener) {
        PayReq request = new PayReq();
        if(activity != null){
            // On the UI thread runOnUiThread runs the block at once; from another thread it is
            // queued, so parsing and sending may run before the dialog appears.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(startFirstStartWeixinPay){
                        startFirstStartWeixinPay = false;
                        showWaitingDialog(activity);
                    }
                }
            });
        }
        // All seven fields are required; a missing one throws JSONException, which dismisses
        // the dialog and reports a failure to the listener.
        try{
            JSONObject payInfo = new JSONObject(PayInfo);
            request.appId = payInfo.getString("appid");
            request.partnerId = payInfo.getString("partnerid");
            request.prepayId = payInfo.getString("prepayid");
            request.packageValue = payInfo.getString("package");
            request.nonceStr = payInfo.getString("noncestr");
            request.timeStamp = payInfo.getString("timestamp");
            request.sign = payInfo.getString("sign");
            // The app ID is read from the order, but only the first order ever registers one (see
            // getWxApi).
            IWXAPI api = getWxApi(activity, request.appId);
            this.mActivity = activity;
            // The receiver is registered before sendReq, so the result broadcast cannot arrive
            // while no receiver is listening.
            regReceiver(activity,listener);
            api.sendReq(request);
        }catch (JSONException e) {
            e.printStackTrace();
            // No receiver was registered on this path, so the dialog is closed here and the
            // failure is reported directly.
            dismissWaitingDialog(activity);
            listener.onFailure(String.valueOf(RSP_ERROR), e.getMessage());
        }

    }

    /**
     * Posts to the UI thread and closes only a dialog that is showing; a null activity does
     * nothing.
     */
    private void dismissWaitingDialog(Activity activity){
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Created once per process with a null app ID and then registered with the appid of the first
     * call; later calls return the same instance whatever appid they pass.
     */
    private IWXAPI getWxApi(Activity activity,String appid){
        if(wxApi == null) {
            LOG.d("111","WXPayChannel getWxApi appid:"+appid);
            wxApi = WXAPIFactory.createWXAPI(activity, null);
            wxApi.registerApp(appid);
        }
        return wxApi;
    }

    private void regReceiver(Activity activity,PayStatusListener listener){
        // Each call registers a new receiver bound to that call's listener; it stays registered
        // until a result broadcast arrives.
        WXPayReceiver receiver = new WXPayReceiver(activity,listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXPayChannel.WXPAY_RESULT_ACTION);
        // From Android 13 a flag is required; RECEIVER_NOT_EXPORTED limits the result broadcast to
        // this app, as the signature permission does before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver,filter,activity.getPackageName() + ".permission.WXPAY_RESULT",null);
        }
    }

    private void unRegReceiver(Activity activity,WXPayReceiver receiver){
        // The receiver must be unregistered from the activity it was registered on; Android throws
        // IllegalArgumentException for a receiver that is not registered there.
        activity.unregisterReceiver(receiver);
    }

    @Override
    public boolean isEnable(Context context) {
        // Asks ShareSDK whether the WeChat client is valid on this device.
        return ShareSDK.getPlatform(Wechat.NAME).isClientValid();
    }

    @Override
    public String getDisableWarning(final Context context) {
        // Closes any waiting dialog on the activity from the last parsed order before returning
        // the text.
        dismissWaitingDialog(mActivity);
        return context.getString(R.string.need_weixin_app);
    }
}
