/*
 * Base callback for responses passed to the caller without an envelope. Subclasses receive start,
 * success, error and completion events. The response type is read at runtime from the concrete
 * subclass's generic argument.
 */
package com.torvivo.commom.http.callback;

import com.torvivo.commom.http.exception.HttpServiceException;
import com.torvivo.commom.http.utils.Utils;

import java.lang.reflect.Type;

/**
 * 用户没有封装返回数据的原始回调接口
 *
 */
public abstract class CallBack<T> implements IType<T> {
    public abstract void onSuccess(T t);

    public abstract void onCompleted();

    public abstract void onError(HttpServiceException e);

    public abstract void onStart();

    @Override
    public Type getType() {
        return Utils.findNeedType(getClass());
    }

    public Type getRawType() {
        return Utils.findRawType(getClass());
    }
}
