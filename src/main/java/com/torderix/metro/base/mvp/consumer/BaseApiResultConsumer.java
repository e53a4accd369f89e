/*
 * Handles the success path of an RxJava subscription. A BaseResponse that is not successful
 * becomes an ApiException built from its errcode and errmsg. Throwing it from accept sends it to
 * the subscription's error consumer instead of handleResult. Successful responses and values of
 * any other type go to handleResult.
 */
package com.torderix.metro.base.mvp.consumer;

import com.torderix.metro.network.exception.ApiException;
import com.torderix.metro.sharedata.model.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 *
 * 如果是{@link BaseResponse}类型，统一在基类处理，判断是否对非success的结果做处理，
 * 不需要在引入的地方再对错误结果处理，定义：
 * <p>
 *     {@link #handleResult(Object)}：结果回调
 * </p>
 */
public class BaseApiResultConsumer<T> implements Consumer<T> {
    @SuppressWarnings("unchecked")
    @Override
    public void accept(T t) throws Exception {
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            if (!response.isSuccessfull()) {
                throw new ApiException(response.getErrcode(), response.getErrmsg());
            }

        }
        handleResult(t);
    }

    /**
     * Default does nothing; it is reached only for values that passed the success check.
     */
    protected void handleResult(T res) throws Exception {

    }
}
