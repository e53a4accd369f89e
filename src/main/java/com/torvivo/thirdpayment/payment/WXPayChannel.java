/*
 * Sends a WeChat Pay request built from a JSON order string and reports the outcome to a
 * PayStatusListener through a broadcast. doPayment parses the order, gets a shared IWXAPI,
 * registers a one-shot receiver for WXPAY_RESULT_ACTION and then sends the request. The receiver
 * unregisters itself, dismisses the waiting dialog and maps the integer status to success, cancel
 * or failure. A static flag limits the loading dialog to the first payment in the process, and
 * isEnable checks whether the WeChat app is present.
 */
package com.torvivo.thirdpayment.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import garmor.cn.thirdpayment.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayChannel implements PaymentChannel{

    /**
     * The receiver registered in regReceiver hears only intents with this action, and reads the
     * status and message from the two extras named below.
     */
    public static final String WXPAY_RESULT_ACTION ="wxpay_result_action";
    public static final String INTENT_RESULT_STATUS ="resultStatus";
    public static final String INTENT_RESULT_MESSAGE ="result";
    /**
     * These three codes are the only statuses onReceive acts on.
     */
    public static final int RSP_SUCCEED =0;
    public static final int RSP_CANCEL=-2;
    public static final int RSP_ERROR=-1;
    /**
     * Static, so the flag is shared by every instance; once one payment has shown the dialog,
     * later payments in the same process show none.
     */
    public static boolean startFirstStartWeixinPay=true;//首次调起微信支付时显示加载框
    /**
     * Static and created once, so all instances reuse the same API object.
     */
    static IWXAPI wxApi;
    private Activity mActivity;
    private ProgressDialog waitingDialog;

    @Override
    public void doPayment(final Activity activity, Boolean isRelease, String loading, PayStatusListener listener) {

        final PayReq req = new PayReq();
        if (activity!=null){
            // The flag is checked and cleared inside the posted runnable, on the UI thread where
            // the dialog must be shown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (startFirstStartWeixinPay){

                        startFirstStartWeixinPay =false;
                        showWaitingDialog(activity);
                    }
                }
            });
        }
        try {
            //解析订单信息

            JSONObject json = new JSONObject(loading);
            // getString throws JSONException for any missing key, so a partial order sends nothing
            // and registers no receiver.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI wxapi=getWxApi(activity,req.appId);
            // Kept so that getDisableWarning can dismiss the dialog later.
            mActivity =activity;
            // The receiver is registered before sendReq, so the result broadcast cannot arrive
            // before anyone listens. Each call registers a fresh receiver.
            regReceiver(activity,listener);
            wxapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissWaitingDialog(activity);
            if (listener != null){
                // A parse failure is reported as code "-1" with the exception's message.
                listener.onFailure(String.valueOf(RSP_ERROR), e.getMessage());
            }
        }
    }

    private void showWaitingDialog(Activity activity){
        if (waitingDialog == null){
            waitingDialog = new ProgressDialog(activity);
            waitingDialog.setTitle("微信支付加载中");
            waitingDialog.setMessage("请稍后...");
            waitingDialog.setIndeterminate(true);
            waitingDialog.setCancelable(false);
        }
        if (waitingDialog != null){
            // A dialog that is already visible is dismissed and shown again.
            if (waitingDialog.isShowing()){
                waitingDialog.dismiss();
            }
            waitingDialog.show();
        }
    }

    private void dismissWaitingDialog(Activity activity){
        if (activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (waitingDialog != null && waitingDialog.isShowing()){
                        waitingDialog.dismiss();
                    }
                }
            });
        }
    }

    private IWXAPI  getWxApi(Activity context,String key){
        // The API is built and registered only on the first call. Later calls return it as is and
        // ignore their key.
        if (wxApi ==null){
            wxApi = WXAPIFactory.createWXAPI(context,null);
            wxApi.registerApp(key);
        }
        return wxApi;
    }

    private void regReceiver(Activity activity,PayStatusListener listener){
        WXPayReceiver broadReceiver=new WXPayReceiver(activity,listener);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(WXPAY_RESULT_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, the not-exported flag limits delivery to broadcasts from
            // this app.
            activity.registerReceiver(broadReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 the signature permission keeps other apps' broadcasts out.
            activity.registerReceiver(broadReceiver,intentFilter,activity.getPackageName() + ".permission.WXPAY_RESULT",null);
        }
    }
    private void unRegReceiver(Activity activity,WXPayReceiver broadReceiver){
        activity.unregisterReceiver(broadReceiver);
    }
    private class WXPayReceiver extends BroadcastReceiver {

        Activity activity;
        PayStatusListener listener;
        public WXPayReceiver(Activity activity,PayStatusListener listener){
            this.activity=activity;
            this.listener=listener;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes the receiver one-shot, so a repeated broadcast never
            // reaches it.
            unRegReceiver(activity,this);
            // A missing status reads as a failure.
            int rspcd = intent.getIntExtra(INTENT_RESULT_STATUS, RSP_ERROR);
            String msg =intent.getStringExtra(INTENT_RESULT_MESSAGE);
            dismissWaitingDialog(activity);
            if (listener == null) {
                return;
            }
            // For example, a status of -2 calls onCancel. A status such as 1 matches no case, so
            // the dialog closes but the listener hears nothing.
            switch (rspcd) {
                case RSP_SUCCEED:
                    listener.onSucceed(msg);
                    break;
                case RSP_CANCEL:
                    listener.onCancel();
                    break;
                case RSP_ERROR:
                    listener.onFailure(String.valueOf(rspcd), msg);
                    break;
            }
        }
    }

    @Override
    public boolean isEnable(Context context) {
        // The SDK check works only once a payment has created wxApi. Otherwise the installed
        // packages are scanned for the WeChat package name, ignoring case.
        if (wxApi !=null && wxApi.isWXAppInstalled())
            return true;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getDisableWarning(Context context) {
        // 关闭加载框

        dismissWaitingDialog(mActivity);

        return context.getString(R.string.need_weixin_app);

    }
}
