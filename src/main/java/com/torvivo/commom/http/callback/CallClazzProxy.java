/*
 * Builds, at run time, the full reply type that Gson needs for an Observable call. The wrapper
 * class comes from the subclass's first generic argument, and the body type comes from the
 * constructor.
 */
package com.torvivo.commom.http.callback;

import com.google.gson.internal.$Gson$Types;
import com.torvivo.commom.http.model.HttpResult;
import com.torvivo.commom.http.utils.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Names the body type R of a reply wrapped in T (an HttpResult), for calls that return an
 * Observable instead of taking a callback.
 */
public abstract class CallClazzProxy<T extends HttpResult<R>, R> implements IType<T> {
    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    /** The wrapper type with the body type in it, e.g. HttpResult&lt;QuerybusBean&gt;. */
    @Override
    public Type getType() {
        // For new CallClazzProxy<HttpResult<Bus>, Bus>(Bus.class){} this gives HttpResult<Bus>.
        // Only its raw class is kept, and the constructor's type is put back as its argument.
        Type wrapper = Utils.findNeedType(getClass());
        if (wrapper instanceof ParameterizedType) {
            wrapper = ((ParameterizedType) wrapper).getRawType();
        }
        return $Gson$Types.newParameterizedTypeWithOwner(null, wrapper, type);
    }
}
