/*
 * Tests HttpClient's form, JSON post, get and download requests against the local StubServer.
 * Callbacks arrive on the main looper, which Robolectric runs only when idled. Recorder.await and
 * the download loop therefore alternate 10ms sleeps with idle() for up to 500 rounds until onAfter
 * fires. The first test posts two messages under a fresh uid and reads them back in order.
 */
package com.sobot.chat.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sobot.chat.core.http.callback.FileCallback;
import com.sobot.chat.core.http.callback.ResultCallback;
import com.sobot.chat.core.http.request.RequestCall;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Ends in a slash so request paths append directly.
     */
    private static final String BASE = "http://127.0.0.1:" + StubServer.PORT + "/sobot/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    /** Records one request's callbacks, which arrive on the main looper. */
    static class Recorder extends ResultCallback {
        String body;
        Exception error;
        /**
         * await treats this as the end of the request, after onResponse or onError has run.
         */
        boolean after;

        @Override
        public void onError(Call call, Exception e) {
            error = e;
        }

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onAfter() {
            after = true;
        }

        /**
         * Runs the call, waits for its callbacks and returns itself so assertions can read body or
         * error.
         */
        Recorder send(RequestCall call) throws InterruptedException {
            call.execute(this);
            await();
            return this;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 500 && !after; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Fails instead of hanging once 500 rounds of about 10ms pass without onAfter.
            assertTrue("no callback", after);
        }
    }

    @Test
    public void formJsonGetAndDownloadReachTheirCallbacks() throws Exception {
        // addHeaderInterceptor returns the client itself; its 3.1 is expected to travel with later
        // requests and come back as the stored message's version.
        HttpClient client = HttpClient.getInstance().addHeaderInterceptor("3.1");
        String uid = "u" + System.nanoTime();

        Recorder form = new Recorder().send(HttpClient.newFormBuilder().url(BASE + "chat/form")
                .addParams("uid", uid).addParams("content", "where is bus 5?").addFile("photo", folder.newFile("stop.jpg")).build());
        assertEquals(0, JsonParser.parseString(form.body).getAsJsonObject().get("code").getAsInt());
        new Recorder().send(HttpClient.newPostBuilder().url(BASE + "chat/json")
                .content("{\"uid\":\"" + uid + "\",\"content\":\"thanks\"}").build());

        final Recorder list = new Recorder();
        // get takes the callback directly, so there is no send() here and await is called by hand.
        HttpClient.get(BASE + "chat/messages?uid=" + uid, list);
        list.await();
        JsonArray messages = JsonParser.parseString(list.body).getAsJsonArray();
        assertEquals(2, messages.size());
        assertEquals("where is bus 5?", messages.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("thanks", messages.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("3.1", messages.get(1).getAsJsonObject().get("version").getAsString());

        final File[] saved = new File[1];
        final boolean[] after = new boolean[1];
        HttpClient.newDownloadBuilder().url(BASE + "file/welcome.txt").build()
                .execute(new FileCallback(folder.getRoot().getPath(), "welcome.txt") {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(File response) {
                        saved[0] = response;
                    }

                    @Override
                    public void onAfter() {
                        after[0] = true;
                    }
                });
        for (int i = 0; i < 500 && !after[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).startsWith("Welcome"));
        // getInstance still returns the client configured at the start.
        assertEquals(client, HttpClient.getInstance());
    }

    @Test
    public void anErrorStatusGoesToOnErrorWithTheBody() throws Exception {
        // Without content the stub refuses the form; the error status sends the body text to
        // onError as the exception message and leaves onResponse uncalled.
        Recorder refused = new Recorder().send(HttpClient.newFormBuilder().url(BASE + "chat/form")
                .addParams("uid", "u1").build());
        assertNull(refused.body);
        assertEquals("uid and content are needed", refused.error.getMessage());
    }
}
