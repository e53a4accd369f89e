/*
 * Retrofit contract for a POST to a variable path that returns the raw body.
 */
package com.torvivo.busapp.direct.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetService {

    /**
     * The path is supplied at call time and resolved against the client's base address.
     */
    @POST(value = "{url}")
    Observable<ResponseBody> getNetJdx(@Path(value = "url", encoded = true) String contentTypeUrl,
                                 @Body RequestBody order
    );

}
