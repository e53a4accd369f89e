/*
 * Exercises ThirdPartyPlugin actions from a page through CordovaHost.exec: station and bus
 * reminders served by the local StubServer, focused plates, payment and share channels that depend
 * on which packages the shadow package manager holds, opening other apps, and poster downloads.
 * Network answers arrive on other threads, so await polls the main looper until a condition holds.
 * Reminder state lives in TipsData and is cleared after each test.
 */
package com.torvivo.busapp.framework.cordova.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.PopupWindow;

import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.CordovaHost;
import com.torvivo.busapp.utils.TipsData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPluginTest {

    @After
    public void clear() {
        // TipsData is reached through static calls, so watched routes, cars and the locked bus are
        // reset here to keep one test's reminders out of the next.
        TipsData.clearCar();
        TipsData.clearRoute();
        TipsData.setLockingBus(null);
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Tries up to 200 times with 50 ms sleeps (about 10 s), idling the main looper before each
        // retry so posted work runs.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more so a timeout fails the test instead of returning quietly.
        assertTrue(condition.call());
    }

    @Test
    public void setAttentionStationWatchesTheStationUntilABusArrives() throws Exception {
        StubServer.start(StubServer.PORT);
        CordovaHost host = CordovaHost.page();
        // line 101 back direction, 3rd station, where the server's bus 浙G10009 stands
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "setAttentionStation", "[\"101\",\"1\",\"50041\",\"2\",true]");
        // The reminder popup only appears after the server's answer for the station has been
        // handled.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow reminder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The callback already reports success while the popup is still waiting for confirmation.
        assertTrue(cb.ok());

        // Confirming adds exactly one watched route to TipsData.
        reminder.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, TipsData.getRoute().size());
        NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the server's bus is at the station, a notification is posted. The test expects the
        // route to be dropped from TipsData and a BusTipsDialog to be shown.
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(TipsData.getRoute().isEmpty());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torvivo.busapp.framework.cordova.tips.BusTipsDialog);
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The expected vibration pattern is 100, 1000 and 100 ms.
        org.junit.Assert.assertArrayEquals(new long[]{100, 1000, 100}, shadowOf(vibrator).getPattern());

        CordovaHost.Callback list = host.exec("ThirdPartyPlugin", "getAttentionStationList", "[]");
        // An empty list is answered as the JSON string "[]", not as a bare array.
        assertEquals("\"[]\"", list.message());
    }

    @Test
    public void showBusInfoMaskWatchesTheChosenBus() throws Exception {
        StubServer.start(StubServer.PORT);
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "showBusInfoMask", "[\"101\",\"1\",\"浙G10009\"]");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow reminder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup shows the chosen plate after the label 车牌号：.
        assertEquals("车牌号：浙G10009", ((android.widget.TextView) reminder.getContentView().findViewById(R.id.carcard)).getText().toString());

        reminder.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Idles so the confirmation's posted work finishes before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cb.ok());
        CordovaHost.Callback list = host.exec("ThirdPartyPlugin", "getAttentionBusList", "[]");
        // The list is a JSON string holding an array, so it is parsed twice: once to unquote, then
        // as the array of watched buses.
        org.json.JSONObject bus = new org.json.JSONArray(new org.json.JSONArray("[" + list.message() + "]").getString(0)).getJSONObject(0);
        assertEquals("浙G10009", bus.getString("BUS_ID"));
        assertEquals("101", bus.getString("LINE_ID"));
        assertEquals("1", bus.getString("LINE_TYPE"));
    }

    @Test
    public void focusBusKeepsEachPlateOnce() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("ThirdPartyPlugin", "focusBus", "[\"浙G10001\"]");
        host.exec("ThirdPartyPlugin", "focusBus", "[\"浙G10002\"]");
        // Focusing 浙G10001 a second time adds nothing, and the list keeps the order in which
        // plates were first focused.
        host.exec("ThirdPartyPlugin", "focusBus", "[\"浙G10001\"]");
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "getFocusedBusList", "[]");
        assertEquals("[\"浙G10001\",\"浙G10002\"]", new org.json.JSONArray("[" + cb.message() + "]").getString(0));
    }

    @Test
    public void paymentChannelsAndOpenPayFollowTheInstalledApps() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback channels = host.exec("ThirdPartyPlugin", "getPaymentSupportList", "[]");
        // With no apps installed, the list still contains ALIPAY but not WXPAY.
        assertTrue(channels.message().contains("ALIPAY"));
        assertFalse(channels.message().contains("WXPAY"));

        // openPay with 1 fails while com.tencent.mm is absent and succeeds once it is installed,
        // launching its LauncherUI activity.
        CordovaHost.Callback noApp = host.exec("ThirdPartyPlugin", "openPay", "[1]");
        assertFalse(noApp.ok());
        shadowOf(host.activity.getPackageManager()).installPackage(pkg("com.tencent.mm"));
        CordovaHost.Callback wechat = host.exec("ThirdPartyPlugin", "openPay", "[1]");
        assertTrue(wechat.ok());
        Intent sent = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm.ui.LauncherUI", sent.getComponent().getClassName());
    }

    private static android.content.pm.PackageInfo pkg(String name) {
        // Builds the least package info the shadow package manager needs to install a package
        // under this name.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void doPaymentAsksTheOrderServerAndAnswersItsRefusal() throws Exception {
        StubServer.start(StubServer.PORT);
        CordovaHost host = CordovaHost.page();
        // Stores the session setting before the order request is made.
        com.torvivo.commom.user.MainSetting.setValue(host.activity, "XIAOBUSESSION", "session-of-this-machine");
        CordovaHost.Callback unknown = host.exec("ThirdPartyPlugin", "doPayment", "[\"O999\", \"ALIPAY\"]");
        await(() -> unknown.last() != null);
        assertFalse(unknown.ok());
        // An order the server does not know must be answered with ERR_HTTP_ORDER_NOTEXIST. The
        // message is passed to the assertion so a failure shows what came back.
        assertTrue(unknown.message(), unknown.message().contains(com.torvivo.thirdpayment.model.ErrorCode.ERR_HTTP_ORDER_NOTEXIST));
    }

    @Test
    public void doOnekeyShareAnswersThePlatformsRefusal() throws Exception {
        CordovaHost host = CordovaHost.page();
        // The arguments are a title, a text, an empty third value and a link.
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "doOnekeyShare", "[\"1路到站\", \"还有2站\", \"\", \"https://example.org/bus\"]");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog sheet = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking the first platform in the share sheet must answer SHARE_FAILURE.
        shadowOf(sheet).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cb.message(), cb.message().contains("SHARE_FAILURE"));
    }

    @Test
    public void getShareSupportListListsTheInstalledApps() throws Exception {
        CordovaHost host = CordovaHost.page();
        // With no share apps installed, the list is the JSON string "[]".
        assertEquals("\"[]\"", host.exec("ThirdPartyPlugin", "getShareSupportList", "[]").message());
        shadowOf(host.activity.getPackageManager()).installPackage(pkg("com.tencent.mobileqq"));
        org.json.JSONArray list = new org.json.JSONArray(new org.json.JSONArray("[" + host.exec("ThirdPartyPlugin", "getShareSupportList", "[]").message() + "]").getString(0));
        // One installed package yields two share entries, one of them qqToFriend.
        assertEquals(2, list.length());
        assertTrue(list.toString().contains("qqToFriend"));
    }

    @Test
    public void openThirdAppHandsTheUriToAlipayWhenItIsThere() throws Exception {
        CordovaHost host = CordovaHost.page();
        // With nothing able to handle the alipays URI, the call fails.
        assertFalse(host.exec("ThirdPartyPlugin", "openThirdApp", "[0, \"alipays://platformapi/startapp?appId=1\"]").ok());
        android.content.pm.ResolveInfo alipay = new android.content.pm.ResolveInfo();
        alipay.activityInfo = new android.content.pm.ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        // The registered intent differs from the one sent in the case of its path and by having no
        // query, yet the test expects the call to succeed afterwards.
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp")), alipay);
        assertTrue(host.exec("ThirdPartyPlugin", "openThirdApp", "[0, \"alipays://platformapi/startapp?appId=1\"]").ok());
        // The URI is handed on unchanged, query included.
        assertEquals("alipays://platformapi/startapp?appId=1", shadowOf(host.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadTemplatePictureSavesThePosterAndAnswersItsPath() throws Exception {
        StubServer.start(StubServer.PORT);
        CordovaHost host = CordovaHost.page();
        // The picture data is JSON escaped twice. Java turns \\\" into \", which is a quote inside
        // the JSON string argument of exec.
        String data = "{\\\"pic\\\":\\\"http://127.0.0.1:18080/files/ads/spring.png\\\",\\\"qrcode\\\":\\\"http://127.0.0.1:18080/files/ads/night.png\\\","
                + "\\\"title\\\":\\\"1路\\\",\\\"subTitle\\\":\\\"江南路\\\",\\\"day\\\":\\\"12\\\",\\\"week\\\":\\\"周一\\\",\\\"date\\\":\\\"2026-12\\\"}";
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "downloadTemplatePicture", "[\"ticket\", \"600\", \"800\", \"" + data + "\"]");
        await(() -> cb.last() != null);
        // The callback is a JSON string holding the saved poster's path.
        java.io.File poster = new java.io.File(new org.json.JSONArray("[" + cb.message() + "]").getString(0));
        assertTrue(cb.message(), cb.ok() && poster.length() > 0);
        // The file is named after the first argument plus .jpg.
        assertEquals("ticket.jpg", poster.getName());
        // a picture that can't be downloaded answers an error
        CordovaHost.Callback failed = host.exec("ThirdPartyPlugin", "downloadTemplatePicture", "[\"ticket\", \"600\", \"800\", \"" + data.replace("spring", "missing") + "\"]");
        // Waits for the answer to the download whose picture URL the server cannot serve.
        await(() -> failed.last() != null);
        assertFalse(failed.ok());
    }
}
