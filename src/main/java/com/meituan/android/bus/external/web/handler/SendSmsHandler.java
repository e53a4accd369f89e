/*
 * Opens the SMS composer with the recipients and body filled in rather than sending anything
 * itself. It builds an ACTION_SENDTO intent with a smsto: uri and starts it only if some app
 * resolves it.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class SendSmsHandler extends BaseHandler {

    public SendSmsHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String recipients = bridgeTransferData.argsJson.optString("recipients");
        // Recipients are appended to the smsto: uri unescaped, exactly as the page sent them. The
        // message text travels in the sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipients));
        intent.putExtra("sms_body", bridgeTransferData.argsJson.optString("content"));
        if (getActivity() == null || intent.resolveActivity(context.getPackageManager()) == null) {
            jsCallbackError("no sms app");
            return;
        }
        getActivity().startActivity(intent);
        jsCallback(null);
    }
}
