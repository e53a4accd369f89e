/*
 * Generic POST to any path under the base URL, returning the raw body for HttpResultFunc to parse.
 */
package com.torvivo.commom.http.service;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpService {
    @POST("{url}")
    Observable<ResponseBody> postJson(@Path(value = "url", encoded = true) String url, @Body RequestBody body, @Query("token") String token);

    @POST("{url}")
    Observable<ResponseBody> postBody(@Path(value = "url", encoded = true) String url, @Body RequestBody body, @Query("token") String token);
}
