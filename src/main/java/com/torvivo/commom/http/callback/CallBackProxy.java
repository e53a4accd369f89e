/*
 * Wraps a caller's CallBack<R> for responses that arrive inside an HttpResult envelope. It builds
 * the full type a parser needs: the proxy's own envelope type, parameterized by the callback's
 * data type.
 */
package com.torvivo.commom.http.callback;

import com.google.gson.internal.$Gson$Types;
import com.torvivo.commom.http.model.HttpResult;
import com.torvivo.commom.http.utils.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *用户封装了外层的回调
 *
 */
public abstract class CallBackProxy<T extends HttpResult<R>, R> implements IType<T> {
    CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    @Override
    public Type getType() {
        Type annotationType;
        if(this.mCallBack!=null)
        {
            Type rawType=mCallBack.getRawType();
            // List and Map types keep their full generic type, so element types survive parsing;
            // any other type is reduced to the class that Utils.getClass returns.
            if(List.class.isAssignableFrom(Utils.getClass(rawType,0))|| Map.class.isAssignableFrom(Utils.getClass(rawType,0))) {
                annotationType = this.mCallBack.getType();
            }else {
                annotationType = Utils.getClass(this.mCallBack.getType(), 0);
            }
        }else {
            annotationType =null;
        }


        // With no callback, the envelope is parameterized by ResponseBody.
        if (annotationType == null) annotationType = ResponseBody.class;

        Type needType = Utils.findNeedType(getClass());
        if(needType instanceof ParameterizedType) {
            // Only the raw envelope class is kept, so annotationType replaces whatever argument
            // the subclass declared; for example, raw MyResult plus List<Bus> gives
            // MyResult<List<Bus>>.
            needType = ((ParameterizedType) needType).getRawType();
        }
        return $Gson$Types.newParameterizedTypeWithOwner(null,needType, annotationType);
    }
}
