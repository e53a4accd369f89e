/*
 * Retrofit endpoints of the city bus back end. Methods returning ResponseBody leave parsing to the
 * caller, for example through HttpResultFunc with a CallClazzProxy type; the others are parsed by
 * Gson straight into their beans. Bus calls send a token query parameter, and app-level calls send
 * an app parameter instead.
 */
package com.torvivo.commom.http.network;

import com.torvivo.commom.http.network.bean.AppUpgradeMsgBean;
import com.torvivo.commom.http.network.bean.NowBusResp;
import com.torvivo.commom.http.network.bean.SignResponseBean;
import com.torvivo.commom.http.network.bean.SplashAdResponse;
import com.torvivo.commom.http.network.bean.TodayPriceResp;
import com.torvivo.commom.http.network.bean.TrackPointResp;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The city bus API (relative to {@link NetWorkConstant#getNetApi}); bodies come from {@link RequestUtil}.
 */
public interface NetworkService {
    /** The user's third-party ids (QuerybusBean-style reply with OPEN_ID, UNION_ID, ...). */
    @POST("user/thirdy/info")
    Observable<ResponseBody> getThirdyInfo(@Header("X-SESSIONID") String sessionId, @Body RequestBody body, @Query("token") String token);

    /** A line's stations in one direction: QuerybusBean. */
    @POST("bus/query")
    Observable<ResponseBody> getQueryBus(@Body RequestBody body, @Query("token") String token);

    /** The buses now on a line, with their distances to a station: SameIdBean. */
    @POST("bus/sameid")
    Observable<ResponseBody> getSameId3(@Body RequestBody body, @Query("token") String token);

    /**
     * Buses now running on a line, parsed directly into NowBusResp.
     */
    @POST("bus/now")
    Observable<NowBusResp> getNowBusStation(@Body RequestBody body, @Query("token") String token);

    @POST("line/track")
    Observable<TrackPointResp> getTrackPoint(@Body RequestBody body, @Query("token") String token);

    @POST("line/price/today")
    Observable<TodayPriceResp> getTodayPrice(@Body RequestBody body, @Query("token") String token);

    @POST("ad/splash")
    Observable<SplashAdResponse> getSplashAdInfo(@Body RequestBody body, @Query("app") String app);

    @Streaming
    @GET
    Observable<ResponseBody> downloadAdImg(@Url String url);

    /**
     * Upgrade check, keyed by the app query parameter rather than a token.
     */
    @POST("app/upgrade")
    Observable<AppUpgradeMsgBean> checkAppUpgrade(@Body RequestBody body, @Query("app") String app);

    @POST("data/sign")
    Observable<SignResponseBean> requestDataSign(@Body RequestBody body, @Query("app") String app);
}
