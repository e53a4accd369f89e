/*
 * Drives each SystemPlugin action through CordovaHost.exec, the way a page calls it, and checks
 * the callback message or the Android side effect it leaves. Actions that answer later are driven
 * to the end in one of three ways. Dialogs are clicked after idling the main looper. Activities
 * started for result are built with Robolectric, and their result is handed back through
 * host.cordova.onActivityResult. Network work is waited for by polling the looper against the
 * local StubServer.
 */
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
import com.torvivo.busapp.framework.push.ReceivePushIntentServiceTest;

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

    /**
     * Wraps the message in brackets so org.json parses it as the only element of an array, and
     * getString(0) then strips the JSON quoting. For example, the message "\"[\\\"a\\\"]\"" comes
     * back as ["a"], and a bare number such as 120 comes back as "120".
     */
    private static String unquote(String message) throws Exception {
        return new org.json.JSONArray("[" + message + "]").getString(0);
    }

    @Test
    public void cacheKeepsValuesUntilRemoved() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("SystemPlugin", "setCache", "[\"city\", \"金华\"]");
        // A string value is answered as a quoted JSON string, so the expected message carries the
        // quotes.
        assertEquals("\"金华\"", host.exec("SystemPlugin", "getCache", "[\"city\"]").message());
        host.exec("SystemPlugin", "removeCache", "[\"city\"]");
        // After removal, either a JSON null or an empty quoted string is accepted. The raw last
        // result is read so that both forms can be matched.
        assertTrue(host.exec("SystemPlugin", "getCache", "[\"city\"]").last().getMessage().matches("null|\"\""));
    }

    @Test
    public void doChooseCityAnswersTheChosenDistrict() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("SystemPlugin", "doChooseCity", "[\"浙江省\"]");
        // The city dialog is shown from a task posted to the main looper, so it only exists after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the dialog without changing its selection, so the answer is the district the
        // dialog starts on for 浙江省.
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The callback carries the address as a JSON string holding an object, so it is unquoted
        // before fastjson parses it.
        JSONObject address = JSON.parseObject(unquote(cb.message()));
        assertEquals("浙江省", address.getString("province"));
        assertEquals("金华市", address.getString("city"));
        assertEquals("330702", address.getString("code"));
    }

    @Test
    public void uploadFilesPutsEachFileIntoTheBucket() throws Exception {
        StubServer.start(StubServer.PORT);
        // The OSS client is set up on the application before any upload is asked for.
        AliOSSControl.init((Application) RuntimeEnvironment.getApplication());
        CordovaHost host = CordovaHost.page();
        File photo = new File(host.activity.getCacheDir(), "ticket.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("picture bytes".getBytes("UTF-8"));
        }
        // The endpoint comes from resources. The later GET on the same endpoint reads the object
        // back from StubServer, so this resource has to point at it.
        String endpoint = host.activity.getString(R.string.setting_oss_endpoint);
        CordovaHost.Callback cb = host.exec("SystemPlugin", "uploadFiles",
                "[{\"endpoint\":\"" + endpoint + "\",\"bucket\":\"busapp-files\",\"ossFolder\":\"tickets\",\"files\":[{\"filePath\":\"" + photo.getAbsolutePath() + "\"}]}]");
        // The upload answers from another thread. The loop polls up to 200 times with 50 ms pauses
        // (about 10 s), idling the main looper each time so callbacks posted there can run.
        for (int i = 0; i < 200 && cb.last() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // On success the plugin answers a JSON array of the local paths it uploaded.
        assertEquals("[\"" + photo.getAbsolutePath() + "\"]", unquote(cb.message()));
        // The stored object is reached as endpoint/bucket/ossFolder/fileName, here
        // /busapp-files/tickets/ticket.jpg.
        HttpURLConnection stored = (HttpURLConnection) new URL(endpoint + "/busapp-files/tickets/ticket.jpg").openConnection();
        assertEquals("picture bytes", new String(StubServer.bytes(stored.getInputStream()), "UTF-8"));
    }

    @Test
    public void getAppVersionInfoAnswersTheInstalledVersion() throws Exception {
        CordovaHost host = CordovaHost.page();
        JSONObject version = JSON.parseObject(unquote(host.exec("SystemPlugin", "getAppVersionInfo", "[]").message()));
        // The answer's version field must equal the versionName the package manager reports for
        // this app.
        assertEquals(host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(), 0).versionName, version.getString("version"));
    }

    @Test
    public void registerPushListenerCallsThePagesFunctionWithEachPushOfItsType() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("SystemPlugin", "registerPushListener", "[\"90301\", \"onNews\"]");
        // Sends a push whose tid matches the registered type through the whole push pipeline of
        // ReceivePushIntentServiceTest.push.
        ReceivePushIntentServiceTest.push("{\"tid\":\"90301\",\"message\":\"today\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The page function is called through a javascript: URL, with the push message passed as a
        // JSON string literal after a space.
        assertEquals("javascript:onNews (\"today\")", host.lastScript());
        host.exec("SystemPlugin", "unRegisterPushListener", "[\"90301\"]");
    }

    @Test
    public void doChooseAlbumAnswersThePicturesPicked() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("SystemPlugin", "doChooseAlbum", "[1, 0, 0]");
        // doChooseAlbum starts the image selector for result. The test builds that activity from
        // the same intent, since Robolectric does not start it.
        android.content.Intent selector = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<com.torvivo.busapp.framework.cordova.system.view.album.MultiImageSelectorActivity> album =
                org.robolectric.Robolectric.buildActivity(com.torvivo.busapp.framework.cordova.system.view.album.MultiImageSelectorActivity.class, selector).setup();
        // The picked file must exist before the selector's result is delivered, because its bytes
        // are read back at the end.
        File picked = new File(host.activity.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("jpeg".getBytes("UTF-8"));
        }
        // The selector in turn asks for content with ACTION_GET_CONTENT.
        android.content.Intent gallery = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Feeds the gallery result back as RESULT_OK with the file's Uri, so the selector can set
        // its own result.
        shadowOf(album.get()).receiveResult(gallery, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        // The selector's result code and intent reach the plugin under REQ_CHOOSE_PHOTO, the same
        // way Cordova forwards them.
        host.cordova.onActivityResult(SystemPlugin.REQ_CHOOSE_PHOTO, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());
        // The callback is a JSON array of paths. The path answered may differ from the picked
        // file, so only its bytes are compared.
        String copy = new org.json.JSONArray(unquote(cb.message())).getString(0);
        assertEquals("jpeg", new String(java.nio.file.Files.readAllBytes(new File(copy).toPath()), "UTF-8"));
    }

    @Test
    public void brightnessAndScreenshotsFollowThePage() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("SystemPlugin", "setWindowsBrightness", "[120]");
        host.exec("SystemPlugin", "banScreenshots", "[\"\"]");
        // The window changes are posted to the main thread, so the looper is idled before the
        // flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The brightness is answered as a bare number, so the message has no quotes.
        assertEquals("120", host.exec("SystemPlugin", "getWindowsBrightness", "[]").message());
        // banScreenshots sets FLAG_SECURE on the page's window, and openScreenshots below clears
        // it again.
        assertTrue((host.activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
        host.exec("SystemPlugin", "openScreenshots", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void getDeviceInfoAnswersThePushClientId() throws Exception {
        CordovaHost host = CordovaHost.page();
        // The push SDK is initialised first so a client id can be read both by the plugin and by
        // the assertion.
        com.igexin.sdk.PushManager.getInstance().initialize(host.activity, com.torvivo.busapp.framework.push.PushService.class);
        JSONObject info = JSON.parseObject(unquote(host.exec("SystemPlugin", "getDeviceInfo", "[]").message()));
        assertEquals(com.igexin.sdk.PushManager.getInstance().getClientid(host.activity), info.getString("cid"));
    }

    @Test
    public void openWindowUrlShowsTheLocalPageAndAnswersItsClosing() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("SystemPlugin", "openWindowUrl", "[\"xbapp://city-app/useragreement.html\", 0.8, 0.6]");
        android.content.Intent open = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<com.torvivo.busapp.framework.cordova.system.view.dialog.WindowActivity> window =
                org.robolectric.Robolectric.buildActivity(com.torvivo.busapp.framework.cordova.system.view.dialog.WindowActivity.class, open).setup();
        android.webkit.WebView page = window.get().findViewById(R.id.window_webView);
        assertEquals("file:///android_asset/www/city-app/useragreement.html", shadowOf(page).getLastLoadedUrl());
        window.get().findViewById(R.id.window_cancel_btn).performClick();
        // The cancel button only sets a result code, so a null data intent is forwarded. The
        // callback must then report USER_CANCEL.
        host.cordova.onActivityResult(SystemPlugin.REQ_OPEN_WINDOW_URL, shadowOf(window.get()).getResultCode(), null);
        assertTrue(cb.message().contains("USER_CANCEL"));
    }

    @Test
    public void openBusLineMapOpensTheLinesMapThroughTheRouter() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("SystemPlugin", "openBusLineMap", "[101, 0, \"50030\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // The map activity is started from the application context, so it is read from the
        // application's shadow, not the page activity's.
        android.content.Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.czxbus.activity.MapBusActivity", map.getComponent().getClassName());
    }

    @Test
    public void takePhotoByAreaAnswersThePhotoTakenWithTheCamera() throws Exception {
        com.example.camera.activity.CameraCropActivityTest.forgetFileProviderFolders();
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("SystemPlugin", "takePhotoByArea", "[0, 1]");
        android.content.Intent open = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        // The plugin starts CameraActivity for result, and the test builds it from that intent.
        org.robolectric.android.controller.ActivityController<com.torvivo.busapp.framework.cordova.system.view.camera.CameraActivity> camera =
                org.robolectric.Robolectric.buildActivity(com.torvivo.busapp.framework.cordova.system.view.camera.CameraActivity.class, open).setup();
        android.content.Intent capture = shadowOf(camera.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        // the camera app writes the full photo where the capture intent asks
        assertEquals("content://com.torvivo.busapp.fileprovider/camera/capture.jpg", capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT).toString());
        try (java.io.OutputStream out = new java.io.FileOutputStream(new File(camera.get().getCacheDir(), "camera/capture.jpg"))) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Data is null because a capture with EXTRA_OUTPUT leaves the photo in the file rather
        // than in the result.
        shadowOf(camera.get()).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        host.cordova.onActivityResult(SystemPlugin.REQ_TAKE_PHOTO_AREA, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        // The callback is a JSON string holding the saved photo's path.
        File photo = new File(JSON.parseObject(unquote(cb.message()), String.class));
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(photo.getAbsolutePath());
        // A width of 40 shows the saved file is decoded from the 40×30 bitmap written above.
        assertEquals(40, saved.getWidth());
    }

    @Test
    public void checkAppVersionOffersTheServersNewerVersion() throws Exception {
        StubServer.start(StubServer.PORT);
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("SystemPlugin", "checkAppVersion", "[]");
        // Polls for up to about 10 s until the upgrade dialog appears, since the version check
        // answers from the network.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof com.torvivo.busapp.view.UpgradeDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.torvivo.busapp.view.UpgradeDialog);
        // The callback reports success once the check has run, separately from the dialog.
        assertTrue(cb.ok());
    }

    @Test
    public void doChoosePhotoOffersCameraOrAlbumAndAnswersACancel() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("SystemPlugin", "doChoosePhoto", "[1, 0, 0]");
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the album entry, labelled 从手机相册获取, in the chooser dialog must start the image
        // selector.
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册获取").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.torvivo.busapp.framework.cordova.system.view.album.MultiImageSelectorActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A second call opens a new chooser, which is then dismissed without any choice.
        CordovaHost.Callback cancelled = host.exec("SystemPlugin", "doChoosePhoto", "[1, 0, 0]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the chooser answers this second callback with USER_CANCEL.
        assertTrue(cancelled.message().contains("USER_CANCEL"));
    }
}
