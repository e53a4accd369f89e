/*
 * Runs the sound SDK end to end against a local StubServer. The test covers a handshake refused
 * for a wrong secret, resource updates rejected for a bad hash, and a good handshake that
 * downloads and installs a resource database. It then has a heard code resolved into a link that
 * is delivered only after privacy consent. A second test builds a resource database from a SQL
 * script file. The work runs on other threads and on the main looper, so each step polls with
 * waitFor.
 */
package com.miterix.swsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miterix.swsdk.activity.ShadowActivity;
import com.miterix.swsdk.bean.ResourceInfo;
import com.miterix.swsdk.bean.SoundData;
import com.miterix.swsdk.resource.DbFileUtils;
import com.miterix.swsdk.resource.ResUpdateTask;
import com.miterix.swsdk.utils.PrefsUtil;
import com.miterix.swsdk.utils.PrivacyManager;
import com.torvivo.busapp.R;

import cn.miterix.sdk.DOS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoundSdkTest {

    /**
     * Polls the condition every 20 ms and idles the main looper each time so posted callbacks run;
     * it fails after 15 s, and a condition that throws ends the test with that exception.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void initHandshakesUpdatesResourcesThenResolvesHeardCodes() throws Exception {
        // Serves the local urls used below for the handshake, the resource package and the linked
        // page.
        StubServer.start(StubServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        // the SDK's statics outlive an earlier test's Application in this sandbox (XBApp inits the SDK)
        PrivacyManager.application = app;
        // Grants the app audio recording before the SDK is asked to start listening.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final List<Integer> results = new ArrayList<>();

        // a secret the server did not issue: the handshake is refused
        SoundSdk.init(app, app.getString(R.string.setting_sound_app_key), "not-the-secret", results::add);
        waitFor(() -> results.size() == 1);
        // -1 marks the failed handshake, and start returns -1 as well after that failure.
        assertEquals(-1, (int) results.get(0));
        assertEquals(-1, SoundSdk.getInstance().start());

        // a package whose SHA-256 is not the one the server gave is not installed
        final List<Boolean> updated = new ArrayList<>();
        // The hash "00" cannot match the package's digest, so the update must report failure.
        ResUpdateTask.checkUpdate(app, new ResourceInfo("{\"version\":2,\"url\":\"http://127.0.0.1:18080/sound/res_v2.zip\",\"hash\":\"00\"}"),
                (success, offline, tip) -> updated.add(success));
        waitFor(() -> updated.size() == 1);
        assertEquals(false, updated.get(0));
        // A failed check records no version, so it stays at 0.
        assertEquals(0, PrefsUtil.getCurVersion());
        // a screen's context starts the same update
        ResUpdateTask.checkUpdate(Robolectric.setupActivity(Activity.class), new ResourceInfo("{\"version\":2,\"url\":\"http://127.0.0.1:18080/sound/res_v2.zip\",\"hash\":\"00\"}"),
                (success, offline, tip) -> updated.add(success));
        // Only checks that the callback arrives; its success value is not asserted.
        waitFor(() -> updated.size() == 2);

        // With the right secret, init reports 0 and, as the wait below shows, installs version 2
        // of the resources.
        SoundSdk.init(app, app.getString(R.string.setting_sound_app_key),
                app.getString(R.string.setting_sound_app_secret), results::add);
        // the resource package is downloaded, checked, unzipped and its SQL run into SQLite
        waitFor(() -> PrefsUtil.getCurVersion() == 2);
        assertEquals(0, (int) results.get(1));
        // The installed database's path comes from PrefsUtil; the package's SQL must map BUS-0002
        // to notice.txt.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(PrefsUtil.getCurDbName(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT content FROM sound_code WHERE code = ?", new String[]{"BUS-0002"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("notice.txt", cursor.getString(0));
        }

        final List<SoundData> heard = new ArrayList<>();
        SoundSdk.getInstance().setSoundListener(new SoundSdk.onSoundListener() {
            @Override
            public void onReceive(String msg, SoundData data) {
                heard.add(data);
            }

            @Override
            public void onUpdateResFinish() {
            }
        });
        // 0 means listening started, now that the handshake has succeeded.
        assertEquals(0, SoundSdk.getInstance().start());
        // DOS.hear feeds in the code BUS-0001 as if it had been heard; the test requires it to
        // return true.
        assertTrue(DOS.hear("BUS-0001", "oifi-1"));
        // a link is handed on only once the user has agreed to the privacy policy
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShadowActivity.class.getName(), consent.getComponent().getClassName());
        Robolectric.buildActivity(ShadowActivity.class, consent).setup();
        // Nothing reaches the listener while the consent screen is open.
        assertTrue(heard.isEmpty());
        // Agreeing releases the held link to the listener.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> heard.size() == 1);
        // The delivered link is the page url with a marker parameter first, followed by further
        // parameters after the "&".
        assertTrue(heard.get(0).getContent(),
                heard.get(0).getContent().startsWith("http://127.0.0.1:18080/sound/page/line-12.html?__soundbusts__=1&"));
        SoundSdk.getInstance().stop();
    }

    @Test
    public void aResourceDatabaseIsBuiltOnlyFromAScriptThatCanBeRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File script = new File(app.getCacheDir(), "cmd_0001.sql");
        // With no script file yet, createDatabase returns null rather than a path.
        assertNull(DbFileUtils.createDatabase(app, "res", script.getPath()));
        // once the script is there, the same database is built from it; a statement may span lines
        Files.write(script.toPath(), "CREATE TABLE sound_code (code TEXT, content TEXT);\nINSERT INTO sound_code\nVALUES ('BUS-0001', 'a.txt');\n".getBytes());
        // createDatabase returns the database file's path, which is opened read-only to check that
        // the insert spanning two lines ran.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DbFileUtils.createDatabase(app, "res", script.getPath()), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT content FROM sound_code WHERE code = ?", new String[]{"BUS-0001"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("a.txt", cursor.getString(0));
        }
    }
}
