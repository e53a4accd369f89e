/*
 * Runs the RidingCode SDK against the local StubServer over one user's whole flow. Each step asks
 * the SDK for data to sign and has it signed through the app's own network API by sign(). It then
 * returns the signature with the service public key and blocks in await() for the listener's
 * answer. A nanoTime user id means no earlier run's user is reused.
 */
package com.jalrodex.TQR.ridingcodelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.qrcode.QrCodeCrypto;
import com.jalrodex.TQR.ridingcodelib.util.HexUtil;
import com.torvivo.busapp.R;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RidingCodeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start(StubServer.PORT);
    }

    /**
     * Registering, opening an e-card and a server-issued code: each request signed by the app
     * server, each reply checked with the service key; a request signed over other data is refused.
     */
    @Test
    public void registerECardAndServerIssuedCode() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final RidingCode ridingCode = RidingCode.getInstance(app);
        final String user = "sdktest-" + System.nanoTime();
        final String servicePublicKey = app.getString(R.string.riding_code_public_key);

        final ResultDataInfo register = ridingCode.registerJalroDexSignBodyData(user);
        // On success answer[2] holds the code user id, later expected as the prefix inside the
        // decrypted code.
        String[] answer = await(l -> ridingCode.registerJalroDex(register.getSignParamData(), sign(register.getSignBodyData()), servicePublicKey, l));
        assertEquals("00000", answer[0]);
        String codeUserId = answer[2];

        // Before applying, judgeOpenECard is expected to answer 00009; afterwards its data must
        // equal what the apply call returned.
        assertEquals("00009", await(l -> ridingCode.judgeOpenECard(user, l))[0]);
        final ResultDataInfo apply = ridingCode.applyECardSignBodyData(user);
        answer = await(l -> ridingCode.applyECardData(apply.getSignParamData(), sign(apply.getSignBodyData()), servicePublicKey, l));
        assertEquals("00000", answer[0]);
        assertEquals(answer[2], await(l -> ridingCode.judgeOpenECard(user, l))[2]);

        final ResultDataInfo code = ridingCode.applyCodeBodyData(user, servicePublicKey, "COUPON7");
        answer = await(l -> ridingCode.applyNetCode(code.getSignParamData(), sign(code.getSignBodyData()), servicePublicKey, l));
        assertEquals("00000", answer[0]);
        // The decrypted code, as hex, must start with the hex of the code user id followed by
        // COUPON7, binding both into the code. Both sides are upper-cased since hex encoders
        // differ in letter case.
        assertTrue(new QrCodeCrypto().decryptWithKey(servicePublicKey, answer[2]).toUpperCase()
                .startsWith(HexUtil.stringToHex(codeUserId + "COUPON7").toUpperCase()));

        // Register's parameters with a signature over the code request's body: the signature no
        // longer matches, and the server is expected to refuse with 00006.
        assertEquals("00006", await(l -> ridingCode.registerJalroDex(register.getSignParamData(), sign(code.getSignBodyData()), servicePublicKey, l))[0]);
    }

    interface Call {
        void run(OnRidingCodeListener listener);
    }

    /** code, message, data of the listener's answer */
    private static String[] await(Call call) throws InterruptedException {
        // Written on the listener's thread; countDown before await returns makes these writes
        // visible here, and onFail leaves answer[2] null.
        final String[] answer = new String[3];
        final CountDownLatch done = new CountDownLatch(1);
        call.run(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                answer[0] = code;
                answer[1] = msg;
                answer[2] = data;
                done.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                answer[0] = code;
                answer[1] = msg;
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return answer;
    }

    /**
     * Blocks on the signing request's first emission; its SIGN field is the signature the SDK
     * calls take for the body they produced.
     */
    private static String sign(String data) {
        Context app = RuntimeEnvironment.getApplication();
        Map<Object, Object> map = new HashMap<>();
        map.put("TOBE_SIGNED_DATA", data);
        return NetworkClient.getInstance().create(NetworkService.class, NetWorkConstant.getNetApi(app))
                .requestDataSign(RequestUtil.getRequestBody(app, map), "jiadx").blockingFirst().getBODY().getSIGN();
    }
}
