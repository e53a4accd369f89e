/*
 * Receives the outcome of a request: the parsed model on success, or the exception on failure.
 */
package com.torderix.metro.network;

public interface ApiCallback<T> {

    /**
     * 请求成功
     */
    void onSucc(T model);


    /**
     * 请求错误
     */
    void onError(Throwable throwable);


}
