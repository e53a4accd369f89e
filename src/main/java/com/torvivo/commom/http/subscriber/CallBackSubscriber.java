/*
 * Passes each stage of a BaseSubscriber's life on to a CallBack: start, each successful item,
 * completion and errors. A null callback is skipped at every stage. A ProgressDialogCallBack is
 * handed this subscriber at construction.
 */
package com.torvivo.commom.http.subscriber;

import android.content.Context;

import com.torvivo.commom.http.callback.CallBack;
import com.torvivo.commom.http.callback.ProgressDialogCallBack;
import com.torvivo.commom.http.exception.HttpServiceException;

/**
 * <p>描述：结果回调统一处理，详情在方法中</p>
 * <p>
 * 主要逻辑在父类 {@link BaseSubscriber} 中实现
 */

public class CallBackSubscriber<T> extends BaseSubscriber<T> {

    public CallBack<T> mCallBack;
    private Context mContext;

    public CallBackSubscriber(Context context,CallBack<T> callBack) {
        super(context);
        this.mCallBack =  callBack;
        if (mCallBack instanceof ProgressDialogCallBack) {
            ((ProgressDialogCallBack) mCallBack).subscription(this);
        }
    }

    @Override
    protected void onStart() {
        // The parent's start handling runs before the callback is told.
        super.onStart();
        if (null != mCallBack) {
            mCallBack.onStart();
        }
    }

    @Override
    public void onError(HttpServiceException e) {
        // Errors whose code is "403" end here, and the callback's onError is not called.
        if (e.getCode().equals("403")) {
            return;
        }
        if (null != mCallBack) {
            mCallBack.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        // The parent handles each item before the callback receives it.
        super.onNext(t);
        if (null != mCallBack) {
            mCallBack.onSuccess(t);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (null != mCallBack) {
            mCallBack.onCompleted();
        }
    }
}
