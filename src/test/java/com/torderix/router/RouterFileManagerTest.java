/*
 * Walks a route-table update through RouterFileManager's states. The update description is fetched
 * from the local test server and passed to setDownloadConfig. checkDownloadRouterFile is then
 * called three times: with no file at the expected path, with wrong bytes there, and with the real
 * download. Only the last installs the tables and reports the new version; a fresh Router.init
 * then reads them and resolves a page name the shipped tables lack.
 */
package com.torderix.router;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.torderix.metro.sharedata.model.HotUpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** A route-table update zip from the server is checked, installed and then routes. */
@RunWith(RobolectricTestRunner.class)
public class RouterFileManagerTest {

    /**
     * Runs a blocking GET and returns the whole response body as bytes.
     */
    private static byte[] get(OkHttpClient client, String url) throws Exception {
        return client.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void installsTheDownloadedRouteTables() throws Exception {
        StubServer.start(StubServer.PORT);
        Context app = RuntimeEnvironment.getApplication();
        OkHttpClient client = new OkHttpClient();
        HotUpdateEntity update = new Gson().fromJson(new String(get(client, "http://127.0.0.1:18080/torderix/router/latest")),
                HotUpdateEntity.class);
        RouterFileManager manager = RouterFileManager.getInstance();

        manager.setDownloadConfig(update);
        assertEquals(HotUpdateEntity.UPDATE_STATE_DOWNLOAD_FAILED, manager.checkDownloadRouterFile());
        // The download is looked for in the default download directory, under a name equal to the
        // expected MD5. The test therefore writes that file directly instead of going through a
        // downloader.
        File zip = new File(manager.getDefaultDownloadPath(), update.getFileMd5());
        zip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write("not the zip".getBytes());
        }
        // Wrong content at the right path fails the MD5 check, which is a different state from the
        // file being absent.
        assertEquals(HotUpdateEntity.UPDATE_STATE_MD5_FAILED, manager.checkDownloadRouterFile());
        try (FileOutputStream out = new FileOutputStream(zip)) {
            // The same file is overwritten with the real zip, so its MD5 now matches the update
            // description.
            out.write(get(client, update.getFileAddress()));
        }
        assertEquals(HotUpdateEntity.UPDATE_STATE_SUCCESS, manager.checkDownloadRouterFile());
        assertEquals(update.getModuleVersion(), manager.getCurrentRouterFileVersion());

        // the next start reads the installed tables, which know one more page name
        Router.init(app);
        assertEquals("com.torderix.metro.language.LanguageActivity",
                Router.getInstance().buildWithName("BWTSettingLanguagePage").getRouteClass().activityClass);
    }
}
