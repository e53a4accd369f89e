/*
 * Observer base for HTTP calls, so subclasses handle one exception type instead of every
 * Throwable.
 */
package com.torvivo.commom.http.subscriber;

import android.content.Context;

import com.torvivo.commom.http.exception.HttpServiceException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Turns every failure into an {@link HttpServiceException}: a back-end result keeps its code, an
 * HTTP error gives its status, anything else {@link HttpServiceException#ERROR_NETWORK}.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    protected Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    /**
     * Empty defaults, so a subclass overrides only what it needs.
     */
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpServiceException) {
            onError((HttpServiceException) e);
        } else if (e instanceof HttpException) {
            onError(new HttpServiceException(String.valueOf(((HttpException) e).code()), e.getMessage()));
        } else {
            onError(new HttpServiceException(HttpServiceException.ERROR_NETWORK, String.valueOf(e.getMessage())));
        }
    }

    public abstract void onError(HttpServiceException e);
}
