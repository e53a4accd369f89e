/*
 * Receives WeChat's payment result and passes it on inside the app as a broadcast. onCreate hands
 * the launching intent to the SDK with this class as handler, then finishes at once, so no screen
 * is shown.
 */
package com.torvivo.busapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvivo.thirdpayment.payment.WXPayChannel;

/**
 * WeChat's pay result for this app: handed back to the waiting WXPayChannel as wxpay_result_action.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; responses of other types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(WXPayChannel.WXPAY_RESULT_ACTION);
            // setPackage limits delivery to receivers in this app, which get the SDK's int errCode
            // and its errStr.
            intent.setPackage(getPackageName());
            intent.putExtra(WXPayChannel.INTENT_RESULT_STATUS, resp.errCode);
            intent.putExtra(WXPayChannel.INTENT_RESULT_MESSAGE, resp.errStr);
            sendBroadcast(intent);
        }
    }
}
