package com.torvivo.commom.http.request;

import com.torvivo.commom.http.HttpManager;
import com.torvivo.commom.http.utils.RequestBodyUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * <p>描述：带请求体的Request父类</p>
 */

public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {
    protected RequestBody requestBody;
    protected String json;
    protected String token;

    public BaseBodyRequest(String url) {
        super(url);
        HttpManager.getInstance();
        // The token is read once here, so a token the manager changes later is not seen by this
        // request.
        token = HttpManager.getToken();
    }

    public R upJson(String json){
        this.json = json;
        return (R)this;
    }

    public R requestBody(RequestBody requestBody){
        this.requestBody = requestBody;
        return (R)this;
    }

    private RequestBody getRequestBody(){
        if (requestBody != null) {
            return requestBody;
        }
        return RequestBodyUtil.getRequestBody(params.paramsMap);
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        // A non-null json wins, even when empty, and params are then ignored. Otherwise a supplied
        // body is sent, or the body is rebuilt from the current params on every call.
        if (json != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            return apiManager.postJson(url, requestBody,token);
        }else{
            return apiManager.postBody(url, getRequestBody(),token);
        }
    }
}
