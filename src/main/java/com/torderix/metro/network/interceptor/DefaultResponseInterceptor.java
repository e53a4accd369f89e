/*
 * OkHttp interceptor that checks each response in this order: transport failure, non-2xx status, a
 * body containing the quoted text "9999", an empty body, and finally signature verification
 * against the request headers, response headers and body text. Each failed check throws its own
 * ApiException subtype with a localized message. A response that passes every check is returned
 * with its body still readable.
 */
package com.torderix.metro.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.torderix.R;
import com.torderix.metro.language.LocaleUtil;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.exception.ApiException;
import com.torderix.metro.network.exception.RequestFailException;
import com.torderix.metro.network.exception.ResponseEmptyException;
import com.torderix.metro.network.exception.ResponseFailException;
import com.torderix.metro.network.exception.SignInvalidException;
import com.torderix.metro.network.strategy.SignatureStrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class DefaultResponseInterceptor implements Interceptor {

    private final SignatureStrategy signatureStrategy;

    public DefaultResponseInterceptor(SignatureStrategy signatureStrategy) {
        this.signatureStrategy = signatureStrategy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context appContext = BwtHttpManager.getInstance().getApplicationContext();
        //3. 请求发送接收
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // I/O failures while proceeding are reported with the no-network message.
            throw new ApiException(LocaleUtil.getLocaleString(appContext, R.string.net_no_network));
        }
        try {
            response.request().url().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //4. 校验是否请求成功
        if (!response.isSuccessful()) {

            Logger.debugLog("response fail:" + response.code());
            RequestFailException exception = new RequestFailException(LocaleUtil.getLocaleString(appContext, R.string.net_network_error), "?");
            // Every non-2xx status gets code "9999", so a 404 and a 500 look the same to callers.
            exception.setCode("9999");
            throw exception;
        }
        //5.读取返回体bodyStr
        ResponseBody responseBody = response.body() ;

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Reading a clone leaves the source's buffer intact, so later readers of the returned
        // response still get the full body.
        Buffer buf = source.buffer().clone();
        String bodyStr = buf.readUtf8();
        // A plain substring test: "9999" in quotes anywhere in the body, e.g. {"code":"9999"},
        // fails the response whatever field it appears in.
        if (!TextUtils.isEmpty(bodyStr) && bodyStr.contains("\"9999\"")) {//判断code是否是"9999"
            Logger.debugLog("response fail: empty bodystr");
            throw new ResponseFailException(LocaleUtil.getLocaleString(appContext, R.string.net_network_error),  "?");
        }
        buf.close();
        if (TextUtils.isEmpty(bodyStr)) {//判断服务器返回对象
            Logger.d("ResponseExtendInterceptor", "ResponseExtendInterceptor", "intercept", "bodyStr为空：");
            throw new ResponseEmptyException(LocaleUtil.getLocaleString(appContext, R.string.net_response_empty));
        }
        Logger.debugLog("bodyStr:" + bodyStr);
        //6. 验签

        if(!(signatureStrategy==null||signatureStrategy.verifySignature(request.headers(), response.headers(), bodyStr))) {
            Logger.debugLog("response fail: 本地验签失败");
            SignInvalidException e= new SignInvalidException(LocaleUtil.getLocaleString(appContext,  R.string.net_signature_check_fail), "?");
            throw e;
        }

        return response;
    }
}
