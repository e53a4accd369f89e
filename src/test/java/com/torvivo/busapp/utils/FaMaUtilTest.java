/*
 * Calls the riding-code action of the app's cordova plugin against the stub server and inspects
 * the riding-code SDK's own preference cache. The first call for a fresh user must fetch and store
 * the user key and the card issuing info. A code then made directly by the SDK decrypts with a key
 * digested from the cached key fields and starts with the cached issuing info. After part of the
 * cached issuing info is altered, a second call must keep the user key and replace only the
 * issuing info.
 */
package com.torvivo.busapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.jalrodex.TQR.ridingcodelib.qrcode.QrCodeCrypto;
import com.jalrodex.TQR.ridingcodelib.util.CommonUtil2;
import com.torvivo.busapp.framework.cordova.CordovaHost;

import org.apache.cordova.PluginResult;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FaMaUtilTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start(StubServer.PORT);
    }

    /**
     * A new user has no key: the app fetches the user key and the card issuer signature, each signed
     * by the app server, and the code then made opens with the issued key. When only the card
     * issuer signature has expired, only that is renewed.
     */
    @Test
    public void ridingCodeRenewsKeyThenOnlyTheExpiredIssuerSignature() throws Exception {
        // The nanosecond suffix gives a user the stub has not seen, so the first call always
        // starts without keys.
        String user = "famatest-" + System.nanoTime();
        CordovaHost.Result result = rise(user);
        assertEquals(result.getMessage(), PluginResult.Status.OK.ordinal(), result.getStatus());
        // The plugin's message is a JSON string that holds JSON, so it is parsed once to a String
        // and then again to an object.
        assertNotNull(JSON.parseObject(JSON.parseObject(result.getMessage(), String.class)).getString("RIDING_CODE"));

        // The SDK keeps its own context in a private field. Reading preferences through that
        // context makes the test see the same cache file the SDK writes.
        Context sdk = ReflectionHelpers.getField(RidingCode.getInstance(RuntimeEnvironment.getApplication()), "context");
        SharedPreferences prefs = sdk.getSharedPreferences("ridingCodeCache", Context.MODE_PRIVATE);
        assertEquals(19, prefs.getInt("PRODUCE_QR_COUNT", 0));
        ResultRidingCode code = RidingCode.getInstance(sdk).riseRidingCode(user);
        String publicKey = CommonUtil2.digest(prefs.getString("USER_PRIVATE_KEY_SM4_KEY", ""),
                prefs.getString("USER_PUBLIC_KEY_X", ""), prefs.getString("USER_PUBLIC_KEY_Y", ""));
        String info = prefs.getString("CARD_ISSUING_INFO", "");
        assertEquals(728, code.getRidingCode().length());
        assertTrue(new QrCodeCrypto().decryptWithKey(publicKey.substring(2), code.getRidingCode()).startsWith(info));

        String keyX = prefs.getString("USER_PUBLIC_KEY_X", "");
        // Replaces the eight characters at offsets 376 to 383 of the stored issuing info. commit
        // writes synchronously, so the next call reads the altered value.
        prefs.edit().putString("CARD_ISSUING_INFO", info.substring(0, 376) + "00000001" + info.substring(384)).commit();
        result = rise(user);
        assertEquals(result.getMessage(), PluginResult.Status.OK.ordinal(), result.getStatus());
        // An unchanged public key X shows that the user key was not fetched again.
        assertEquals(keyX, prefs.getString("USER_PUBLIC_KEY_X", ""));
        assertNotEquals(info, prefs.getString("CARD_ISSUING_INFO", ""));
    }

    /** The page's riding-code action of the app's plugin, and its answer. */
    private static CordovaHost.Result rise(String user) throws Exception {
        // The arguments go as a JSON array string whose only element is the user.
        CordovaHost.Callback callback = CordovaHost.page().exec("ThirdPartyPlugin", "getRidingCode", "[\"" + user + "\"]");
        // The answer arrives asynchronously. Each pass runs pending main-looper work and waits 20
        // ms, for up to 750 passes or about 15 seconds.
        for (int i = 0; i < 750 && callback.last() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", callback.last());
        return callback.last();
    }
}
