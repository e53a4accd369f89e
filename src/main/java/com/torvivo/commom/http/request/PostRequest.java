/*
 * Sends a POST set up by the parent classes and turns the raw response into T. Each execute
 * variant calls build(), then generateRequest(), maps the body with HttpResultFunc using the
 * proxy's type and switches threads with RxUtil._io_main(). One variant returns the Observable for
 * the caller to subscribe. The others subscribe a CallBackSubscriber and return it as a
 * Disposable.
 */
package com.torvivo.commom.http.request;

import com.google.gson.reflect.TypeToken;
import com.torvivo.commom.http.callback.CallBack;
import com.torvivo.commom.http.callback.CallBackProxy;
import com.torvivo.commom.http.callback.CallClazzProxy;
import com.torvivo.commom.http.func.HttpResultFunc;
import com.torvivo.commom.http.model.HttpResult;
import com.torvivo.commom.http.subscriber.CallBackSubscriber;
import com.torvivo.commom.http.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * description： 进行 Post 请求
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public <T> Observable<T> execute(final CallClazzProxy<? extends HttpResult< T>, T> proxy) {
        return build().generateRequest()
                .map(new HttpResultFunc<T>(proxy.getType()))
                .compose(RxUtil._io_main());
    }
    public <T> Disposable execute(CallBack<T> callBack) {
        // The empty braces make an anonymous subclass, so HttpResult<T> stays in its generic
        // superclass signature where reflection can read it.
        return execute(new CallBackProxy<HttpResult<T>, T>(callBack) {
        });
    }
    public <T> Disposable execute(CallBackProxy<? extends HttpResult< T>, T> proxy) {
        // build() is evaluated as the receiver before the argument generateRequest(), so
        // apiManager is already set.
        return build().toObservable(generateRequest(), proxy).subscribeWith(new CallBackSubscriber<T>(context, proxy.getCallBack()));
    }

    private <T> Observable<T> toObservable(Observable observable, CallBackProxy<? extends HttpResult< T>, T> proxy) {
        // With a null proxy the body is mapped as ResponseBody.
        return observable
                .map(new HttpResultFunc<T>(proxy != null ? proxy.getType() : new TypeToken<ResponseBody>() {
                }.getType()))
                .compose(RxUtil._io_main());
    }
}
