/*
 * Turns a raw reply body into the body of the back end's result, for use in a map step of an Rx
 * chain.
 */
package com.torvivo.commom.http.func;

import com.google.gson.Gson;
import com.torvivo.commom.http.exception.HttpServiceException;
import com.torvivo.commom.http.model.HttpResult;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Parses a reply as the given HttpResult type and gives its BODY, or throws the failed result.
 */
public class HttpResultFunc<T> implements Function<ResponseBody, T> {
    private final Type type;

    public HttpResultFunc(Type type) {
        this.type = type;
    }

    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        HttpResult<T> result;
        try {
            // The body is read whole and closed in finally even if parsing throws. type must be
            // the full wrapper type, for example one from CallClazzProxy.getType.
            result = new Gson().fromJson(responseBody.string(), type);
        } finally {
            responseBody.close();
        }
        // Gson gives null for an empty reply, which is reported here as a network failure.
        if (result == null) {
            throw new HttpServiceException(HttpServiceException.ERROR_NETWORK, "empty reply");
        }
        if (!result.isOk()) {
            // A null RSPCD fails isOk and becomes the code "null".
            throw new HttpServiceException(String.valueOf(result.getRSPCD()), result.getRSPMSG());
        }
        return result.getBODY();
    }
}
