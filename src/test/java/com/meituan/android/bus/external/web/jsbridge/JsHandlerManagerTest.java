/*
 * Tests the JavaScript bridge of BridgeWebExampleActivity by playing the page's side under
 * Robolectric. The setup opens the activity and takes the JsMessageReceiver registered under
 * JS_INTERFACE. call() announces a queued message, checks that the native side asks for the queue,
 * and hands over one message for callback cb_1. lastAnswer() then reads the reply from the last
 * evaluated script.
 */
package com.meituan.android.bus.external.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.meituan.android.bus.external.web.example.BridgeWebExampleActivity;
import com.meituan.android.bus.external.web.ui.TitleButton;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JsHandlerManagerTest {

    private BridgeWebExampleActivity activity;
    private ShadowWebView web;
    private JsMessageReceiver page;

    @Before
    public void openExample() {
        activity = Robolectric.buildActivity(BridgeWebExampleActivity.class).setup().get();
        web = shadowOf(activity.getWebView());
        page = (JsMessageReceiver) web.getJavascriptInterface(JsHandlerManager.JS_INTERFACE);
    }

    /** What bus-web-bjb.js does for callHandler: tell the native side, then hand over its queue. */
    private JSONObject call(String handlerName, String data) throws Exception {
        // First half of the handshake: the page announces pending messages, and the native side
        // must answer by loading JS_FETCH_QUEUE.
        page.call(URLEncoder.encode("yy://__QUEUE_MESSAGE__/", "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BridgeScripts.JS_FETCH_QUEUE, web.getLastLoadedUrl());
        // handlerName picks the native handler, data is its argument as JSON text, and callbackId
        // comes back as the answer's responseId.
        String queue = "[" + new JSONObject().put("handlerName", handlerName).put("data", data)
                .put("callbackId", "cb_1") + "]";
        // Second half: the page returns its queue under _fetchQueue, after which the native side
        // runs the handler and evaluates its reply into the page.
        page.call(URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        return lastAnswer();
    }

    /** The last answer the native side sent to callback cb_1 of the page. */
    private JSONObject lastAnswer() throws Exception {
        String script = web.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix));
        // Cuts the prefix and the closing parenthesis; the argument is a JavaScript string
        // literal, so JSONTokener unquotes it into the message's JSON text.
        String message = (String) new JSONTokener(script.substring(prefix.length(), script.length() - 1)).nextValue();
        JSONObject answer = new JSONObject(message);
        assertEquals("cb_1", answer.getString("responseId"));
        return new JSONObject(answer.getString("responseData"));
    }

    @Test
    public void pageCallsReachTheirHandlersAndGetAnswers() throws Exception {
        assertEquals(BridgeWebExampleActivity.EXAMPLE_PAGE, web.getLastLoadedUrl());

        assertEquals("success", call("setTitle", "{\"title\":\"Line 5\"}").getString("status"));
        assertEquals("Line 5", activity.getWebViewModel().getTitleBarParams().title);
    }

    @Test
    public void storedValuesComeBackAndMissingOnesAreErrors() throws Exception {
        call("setStorage", "{\"key\":\"stop\",\"value\":\"North Gate\"}");
        assertEquals("North Gate", call("getStorage", "{\"key\":\"stop\"}").getJSONObject("data").getString("value"));
        call("remove", "{\"key\":\"stop\"}");
        // remove and retrieve are expected to use the same store as setStorage and getStorage, so
        // the removed key now reads as an error.
        assertEquals("error", call("retrieve", "{\"key\":\"stop\"}").getString("status"));
    }

    @Test
    public void anUnknownMethodGetsAnError() throws Exception {
        JSONObject answer = call("noSuchMethod", "{}");
        assertEquals("error", answer.getString("status"));
        assertTrue(answer.getString("message").startsWith("There is no handler"));
    }

    @Test
    public void aCustomTitleButtonReportsClicksThroughItsRetainedCallback() throws Exception {
        JSONObject set = call("setRRButton", "{\"text\":\"Map\",\"customCallBack\":true}");
        // retain marks cb_1 as reusable, which lets the click below answer the same callback
        // again.
        assertTrue(set.getBoolean("retain"));
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) activity.getWebView().getParent()).getChildAt(0);
        // Index 4 of the title bar's children is taken to be the right-hand button; a change to
        // the title bar's child order breaks this.
        TitleButton button = (TitleButton) titleBar.getChildAt(4);
        assertEquals("Map", button.getText().toString());

        button.performClick();
        JSONObject click = lastAnswer();
        assertEquals("action", click.getString("status"));
        assertTrue(click.getBoolean("retain"));
    }

    @Test
    public void openingALinkNoAppTakesAnswersAnErrorAlsoWhenClearingTheTask() throws Exception {
        // No Activity resolves the nosuchapp scheme in the sandbox, and clearing the task stack
        // must not turn that into success.
        JSONObject answer = call("openPage", "{\"url\":\"nosuchapp://line/5\",\"clearTaskStack\":true}");
        assertEquals("error", answer.getString("status"));
    }

    @Test
    public void theScreenLockIsTakenAgainAfterItLapsed() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK);
        call("autoLock", "{\"disable\":1}");
        // Eleven minutes pass so the first lock lapses; the second request must take it again
        // rather than assume it is still held.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        assertEquals("success", call("autoLock", "{\"disable\":1}").getString("status"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aPickedImageSmallerThanTheAskedSizeComesBackAsBase64() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sent by hand, not through call(), because the answer only arrives after the picker's
        // result below.
        page.call(URLEncoder.encode("yy://__QUEUE_MESSAGE__/", "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        String queue = "[" + new JSONObject().put("handlerName", "chooseImage").put("callbackId", "cb_1")
                .put("data", "{\"source\":\"gallery\",\"returnType\":\"base64\",\"width\":400,\"height\":400}") + "]";
        page.call(URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        File image = new File(activity.getCacheDir(), "stop.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        long end = System.currentTimeMillis() + 5000;
        // The answer is produced asynchronously, so the loop sleeps and idles until a script is
        // evaluated, failing after 5 seconds.
        while (web.getLastEvaluatedJavascript() == null) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, lastAnswer().getJSONObject("data").getJSONArray("photoInfos").length());
    }
}
