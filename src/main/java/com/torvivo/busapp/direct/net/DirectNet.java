/*
 * Sends a signed POST for a caller-chosen path and result type, parses the JSON reply with Gson
 * and hands the result to a NetCallback. Before the first request it fetches third-party user ids,
 * caches them in UserData, and then continues with the original request, so later calls skip that
 * step. Both calls run on an IO thread and report on the main thread. The listener must be set
 * with setDialogListener before a request, because every result path calls it.
 */
package com.torvivo.busapp.direct.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torvivo.busapp.direct.bean.UserData;
import com.torvivo.busapp.direct.bean.UserDirectBean;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.user.UserUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DirectNet<T> {
    private NetCallback listener;
    String api;
    Context mContext;
    /**
     * Set only by getUser, together with apiUser. Both hold the credentials and base address for
     * the user-info call.
     */
    private String token = null;
    private String apiUser = null;

    public void setDialogListener(NetCallback listener) {
        this.listener = listener;
    }

    /**
     * Chooses between the two paths by checking whether an OPEN_ID is cached. If the user-info
     * reply had no OPEN_ID, the next request goes through getUser again.
     */
    public void requestHandleTrackData(Context mContext, final Class<T> clazz, final String url, final Map<Object, Object> map) {
        this.mContext = mContext;
        // the third-party user info must be fetched before the first request
        if (UserData.getOpenId() == null)
            getUser(this.mContext, clazz, url, map);
        else
            getUrl(clazz, url, map);

    }

    private void getUrl(final Class<T> clazz, final String url, Map<Object, Object> maps) {

        api = NetWorkConstant.getNetApi(mContext);
        // Drops the city-api/ segment from the shared base address, so the request path is
        // resolved against the remaining base.
        api = api.replace("city-api/", "");

        // Writes the fixed merchant, app, version and signing-method fields into the caller's own
        // map. Any caller values under the same keys are overwritten.
        maps.put("MERCHANT_NO", "YOUR_MERCHANT_NO");
        maps.put("OAUTH_APPID", "YOUR_APP_ID");
        maps.put("OAUTH_APP_VERSION", "1.0");
        maps.put("OAUTH_METHOD", "MD5");
        // The two cached user ids are added last, so every request carries the identity fetched by
        // getUser.
        maps.put("OPEN_ID", UserData.getOpenId());
        maps.put("UNION_ID", UserData.getUnionId());

        // RequestUtil turns the combined map into the request body.
        RequestBody body = RequestUtil.getJDXRequestBody(mContext, maps);

        // The url is sent as an encoded path, so a value such as a/b.do keeps its slash instead of
        // being escaped.
        NetworkClient.getInstance()
                .create(NetService.class, api)
                .getNetJdx(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String json;
                        T t;
                        try {
                            json = value.string();
                            // The type passed as clazz decides the parsed result. The
                            // unparameterised NetCallback accepts it without a cast.
                            t = new Gson().fromJson(json, clazz);
                            // Results are delivered on the main thread. A Gson parse error is
                            // caught here and reported through failure.
                            listener.success(t);
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            listener.failure("请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors end here and get the same fixed message as a
                        // parse failure.
                        listener.failure("请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fetches third-party ids, caches them in UserData, then continues the original request. On a
     * non-"000000" code or a network error the caller's listener receives failure.
     */
    private void getUser(Context context, final Class<T> clazz, final String url, final Map<Object, Object> map) {
        // The session id is sent both in the body helper and as a separate argument to
        // getThirdyInfo, together with the token.
        String sessionId = UserUtils.getSessionid(context);
        token = "YOUR_TOKEN";
        // Unlike getUrl, this call uses the unmodified base address.
        apiUser = NetWorkConstant.getNetApi(context);
        Map<Object, Object> jsonparams = new HashMap<>();
        jsonparams.put("THIRDY_APP_ID", "YOUR_APP_ID");
        RequestBody body = RequestUtil.getRequestBody1(context, jsonparams, sessionId, token);
        NetworkClient.getInstance()
                .create(NetworkService.class, apiUser)
                .getThirdyInfo(sessionId, body, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String json = null;
                        try {
                            json = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.failure("请求失败");
                            return;
                        }
                        // If reading the body failed, failure has been reported and nothing is
                        // parsed.
                        UserDirectBean bean = new Gson().fromJson(json, UserDirectBean.class);

                        // The code 000000 is the only one treated as success. Any other value
                        // reports failure and leaves the cached ids unchanged.
                        if (bean.getRSPCD().equals("000000")) {
                            UserData.setOpenId(bean.getBODY().getOPEN_ID());
                            UserData.setThirdyAppId(bean.getBODY().getTHIRDY_APP_ID());
                            UserData.setUnionId(bean.getBODY().getUNION_ID());
                            UserData.setUserId(bean.getBODY().getUSER_ID());
                            // Runs the original request with the first call's path, type and map,
                            // now that an OPEN_ID may be cached.
                            getUrl(clazz, url, map);
                        } else {
                            listener.failure("请求失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.failure("请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
