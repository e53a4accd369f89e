package com.torvivo.busapp.framework.cordova.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.CordovaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SystemPluginTest {

    private static String unquote(String message) throws Exception {
        return new org.json.JSONArray("[" + message + "]").getString(0);
    }

    @Test
    public void cacheKeepsValuesUntilRemoved() throws Exception {
        CordovaHost host = new CordovaHost();
        host.exec("SystemPlugin", "setCache", "[\"city\", \"金华\"]");
        assertEquals("\"金华\"", host.exec("SystemPlugin", "getCache", "[\"city\"]").message());
        host.exec("SystemPlugin", "removeCache", "[\"city\"]");
        assertTrue(host.exec("SystemPlugin", "getCache", "[\"city\"]").last().getMessage().matches("null|\"\""));
    }

    @Test
    public void doChooseCityAnswersTheChosenDistrict() throws Exception {
        CordovaHost host = new CordovaHost();
        CordovaHost.Callback cb = host.exec("SystemPlugin", "doChooseCity", "[\"浙江省\"]");
        shadowOf(Looper.getMainLooper()).idle();
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        JSONObject address = JSON.parseObject(unquote(cb.message()));
        assertEquals("浙江省", address.getString("province"));
        assertEquals("金华市", address.getString("city"));
        assertEquals("330702", address.getString("code"));
    }

    @Test
    public void uploadFilesPutsEachFileIntoTheBucket() throws Exception {
        StubServer.start(StubServer.PORT);
        AliOSSControl.init((Application) RuntimeEnvironment.getApplication());
        CordovaHost host = new CordovaHost();
        File photo = new File(host.activity.getCacheDir(), "ticket.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("picture bytes".getBytes("UTF-8"));
        }
        String endpoint = host.activity.getString(R.string.setting_oss_endpoint);
        CordovaHost.Callback cb = host.exec("SystemPlugin", "uploadFiles",
                "[{\"endpoint\":\"" + endpoint + "\",\"bucket\":\"busapp-files\",\"ossFolder\":\"tickets\",\"files\":[{\"filePath\":\"" + photo.getAbsolutePath() + "\"}]}]");
        for (int i = 0; i < 200 && cb.last() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[\"" + photo.getAbsolutePath() + "\"]", unquote(cb.message()));
        HttpURLConnection stored = (HttpURLConnection) new URL(endpoint + "/busapp-files/tickets/ticket.jpg").openConnection();
        assertEquals("picture bytes", new String(StubServer.bytes(stored.getInputStream()), "UTF-8"));
    }

    @Test
    public void getAppVersionInfoAnswersTheInstalledVersion() throws Exception {
        CordovaHost host = new CordovaHost();
        JSONObject version = JSON.parseObject(unquote(host.exec("SystemPlugin", "getAppVersionInfo", "[]").message()));
        assertEquals(host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(), 0).versionName, version.getString("version"));
    }
}
