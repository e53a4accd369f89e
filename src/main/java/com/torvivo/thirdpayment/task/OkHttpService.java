/*
 * Sends the order server's two requests, making an order and then fetching payment data for it,
 * through one OkHttpClient. Each public method builds a request bean and passes it to post, along
 * with an adapter that routes a successful body to its listener, then returns at once. Results
 * arrive later on OkHttp's callback thread, not on the caller's thread. post writes the session id
 * into the bean and into an X-SESSIONID header, picks the path from the task id, and posts the
 * bean as JSON. HttpManager must already hold a context before any call is made.
 */
package com.torvivo.thirdpayment.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torvivo.commom.BuildConfig;
import com.torvivo.commom.http.HttpManager;
import com.torvivo.thirdpayment.model.BaseBean;
import com.torvivo.thirdpayment.model.ErrorCode;
import com.torvivo.thirdpayment.model.HttpConstant;
import com.torvivo.thirdpayment.model.PayResponse;
import com.torvivo.thirdpayment.model.PaymentReq;
import com.torvivo.thirdpayment.model.TASK_ID;
import com.torvivo.thirdpayment.model.ThirdPayReq;
import com.torvivo.thirdpayment.payment.PayStatusListener;
import com.torvivo.thirdpayment.payment.PreOrderListener;

import java.io.IOException;

import garmor.cn.thirdpayment.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The order server's calls: make an order (pre-order) and get the pay info of an order for a
 * channel. The formal or the test server (settings setting_thirdpay_formal_url and
 * setting_thirdpay_test_url, read through the application that HttpManager.init was given) answers
 * in a PayResponse; RSPCD "000000" is success.
 */
public class OkHttpService {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String OK = "000000";
    /**
     * One client is reused for every call this instance makes, so its connection pool and threads
     * are shared; each OkHttpService instance has its own client.
     */
    private final OkHttpClient client = new OkHttpClient();

    public void preOrderReq(boolean formal, ThirdPayReq req, String sessionId, final PreOrderListener listener) {
        post(formal, TASK_ID.TASK_ID_PREORDER, req, sessionId, new Result() {
            @Override
            public void onOk(PayResponse.BODYBean body) {
                // Only the order id is passed on; the rest of the body is dropped.
                listener.onPreorder(body.getORDER_ID());
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    public void paymentReq(boolean formal, String orderId, String payment, String sessionId, final PayStatusListener listener) {
        PaymentReq req = new PaymentReq();
        req.setORDER_ID(orderId);
        req.setPAYMENT(payment);
        post(formal, TASK_ID.TASK_ID_PAYMENT, req, sessionId, new Result() {
            @Override
            public void onOk(PayResponse.BODYBean body) {
                // PAYMENT_STR from the body goes to the listener as it is.
                listener.onSucceed(body.getPAYMENT_STR());
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * Lets both public calls share post: onOk gets only a body from a response carrying the
     * success code, and onFailure gets a code and a message.
     */
    private interface Result {
        void onOk(PayResponse.BODYBean body);

        void onFailure(String code, String msg);
    }

    private void post(boolean formal, TASK_ID task, BaseBean req, String sessionId, final Result result) {
        req.setSESSION_ID(sessionId);
        Context context = HttpManager.getInstance().getContext();
        String base = context.getString(formal ? R.string.setting_thirdpay_formal_url : R.string.setting_thirdpay_test_url);
        // Any task other than TASK_ID_PREORDER goes to the payment path.
        String path = task == TASK_ID.TASK_ID_PREORDER ? HttpConstant.HTTP_PREORDER : HttpConstant.HTTP_PAYMENT;
        // The url is base + path + app token joined with no separator, so the configured strings
        // must carry their own slashes.
        Request request = new Request.Builder()
                .url(base + path + BuildConfig.APP_TOKEN)
                .header("X-SESSIONID", sessionId)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(req)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a connection or I/O failure, the exception's message, which may be null, is
                // sent with the network error code.
                result.onFailure(ErrorCode.ERR_HTTP_NEWWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 403 is reported before the body is read; any other non-2xx code still goes
                // through the JSON parsing below.
                if (response.code() == 403) {
                    result.onFailure(ErrorCode.ERR_HTTP_FORBIDDEN, response.message());
                    return;
                }
                // string() reads the whole body and closes it, and it can be called only once.
                String text = response.body().string();
                PayResponse payResponse;
                try {
                    payResponse = JSON.parseObject(text, PayResponse.class);
                } catch (JSONException e) {
                    // A body that is not JSON is handled as if there were no response, and is
                    // reported below as a network error carrying the HTTP status.
                    payResponse = null;
                }
                // Success needs both the code and a body; a "000000" response with no body falls
                // to the next branch and is reported as a failure with the server's own code and
                // message.
                if (payResponse != null && OK.equals(payResponse.getRSPCD()) && payResponse.getBODY() != null) {
                    result.onOk(payResponse.getBODY());
                } else if (payResponse != null) {
                    result.onFailure(payResponse.getRSPCD(), payResponse.getRSPMSG());
                } else {
                    result.onFailure(ErrorCode.ERR_HTTP_NEWWORK, "HTTP " + response.code());
                }
            }
        });
    }
}
