/*
 * Exercises the HTTP layer against the local server that StubServer starts. Retrofit services made
 * through BwtHttpManager for both the local and gateway strategies log in, store the token in
 * UserManager and make a call. The same test then checks how failures surface as exceptions from
 * blockingFirst: an unsigned answer, a non-2xx status, no network and a request made with the
 * wrong key. Finally it checks that an expired token, fed through the base consumers, logs the
 * user out and opens the login page from a dialog. The steps share the server, the user singleton
 * and the local config, so their order matters.
 */
package com.torderix.metro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.torderix.R;
import com.torderix.metro.base.PageNotFoundActivity;
import com.torderix.metro.base.mvp.consumer.BaseApiErrorConsumer;
import com.torderix.metro.base.mvp.consumer.BaseApiResultConsumer;
import com.torderix.metro.network.exception.NoNetworkException;
import com.torderix.metro.network.exception.RequestFailException;
import com.torderix.metro.network.exception.ResponseFailException;
import com.torderix.metro.network.exception.SignInvalidException;
import com.torderix.metro.sharedata.UserManager;
import com.torderix.metro.sharedata.model.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import stubserver.StubServer;

/** Signed requests to the stand-in torderix server, and its answers reaching the consumers. */
@RunWith(RobolectricTestRunner.class)
public class BwtHttpManagerTest {

    /**
     * Paths are relative to each strategy's base URL; the two GET paths climb one level with ../
     * to reach router endpoints outside it.
     */
    interface UserApi {
        @POST("user/login")
        Observable<LoginResponse> login(@Body Map<String, String> body);

        @POST("user/info")
        Observable<BaseResponse> info(@Body Map<String, String> body);

        @POST("user/logout")
        Observable<BaseResponse> logout(@Body Map<String, String> body);

        @GET("../router/latest")
        Observable<String> unsigned();

        @GET("../router/none")
        Observable<String> missing();
    }

    /**
     * Adds a typed data field so the token of the login answer can be read.
     */
    static class LoginResponse extends BaseResponse {
        Login data;
    }

    static class Login {
        String token;
    }

    /**
     * Builds the login body the test server accepts, as a fresh map on each call.
     */
    private static Map<String, String> login() {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", "13800000001");
        body.put("password", "123456");
        return body;
    }

    @Test
    public void signedCallsRoundTripAndAnExpiredTokenLogsOut() throws Exception {
        StubServer.start(StubServer.PORT);
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // Login and the profile call run once per strategy, so both base URLs are covered.
        for (String key : new String[]{HttpConstants.STRATEGY_KEY_LOCAL, HttpConstants.STRATEGY_KEY_GATEWAY}) {
            UserApi api = BwtHttpManager.getInstance().createService(key, UserApi.class);
            LoginResponse login = api.login(login()).blockingFirst();
            assertTrue(key, login.isSuccessfull());
            // The token is stored before info is called, because that call is made as a logged-in
            // user.
            user.setTokenAndLoginStatus(login.data.token, true);
            assertTrue(key, api.info(new HashMap<>()).blockingFirst().isSuccessfull());
        }

        // an answer that carries no signature is refused
        UserApi api = BwtHttpManager.getInstance().createService(HttpConstants.STRATEGY_KEY_LOCAL, UserApi.class);
        try {
            // blockingFirst rethrows the error the Observable ends with, so the typed exceptions
            // can be caught directly.
            api.unsigned().blockingFirst();
            fail();
        } catch (SignInvalidException expected) {
        }

        // a non-2xx answer is reported as "9999"
        try {
            api.missing().blockingFirst();
            fail();
        } catch (RequestFailException expected) {
            assertEquals("9999", expected.getCode());
        }

        // offline, nothing is sent
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the finally block can restore it; leaving it null would
        // make every later step fail as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            api.info(new HashMap<>()).blockingFirst();
            fail();
        } catch (NoNetworkException expected) {
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }

        // a request signed with another key is refused by the server ("9999")
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // The config object is shared by later service calls, so the finally block must put the
        // real key back or every following request fails.
        BwtHttpConfig forged = BwtHttpManager.getInstance().getHttpConfig(HttpConstants.STRATEGY_KEY_LOCAL);
        String realKey = forged.getPublicKey();
        // Replaces the configured public key with the public half of a freshly generated 1024-bit
        // RSA pair.
        forged.setPublicKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        try {
            BwtHttpManager.getInstance().createService(HttpConstants.STRATEGY_KEY_LOCAL, UserApi.class).info(new HashMap<>()).blockingFirst();
            fail();
        } catch (ResponseFailException expected) {
        } finally {
            forged.setPublicKey(realKey);
        }

        // once the server forgets the token, "0005" logs the user out and offers the login page
        api.logout(new HashMap<>()).blockingFirst();
        // Serves as the activity in which the error consumer shows its dialog and from which it
        // starts the next page.
        PageNotFoundActivity page = Robolectric.buildActivity(PageNotFoundActivity.class).setup().get();
        // This call subscribes instead of blocking, and the assertions run straight after. They
        // therefore depend on the error reaching the consumer before subscribe returns.
        api.info(new HashMap<>()).subscribe(new BaseApiResultConsumer<>(), new BaseApiErrorConsumer<>(page, page));
        assertFalse(user.isLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.bwt_alert_buttons)).getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.torvivo.busapp.activity.MainActivity", next.getComponent().getClassName());
        // The login page is reached through MainActivity, with its route name in the url extra.
        assertEquals("BWTLoginPage", next.getStringExtra("url"));
    }
}
