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
        TipsData.clearRoute();
        TipsData.setLockingBus(null);
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void setAttentionStationWatchesTheStationUntilABusArrives() throws Exception {
        StubServer.start(StubServer.PORT);
        CordovaHost host = new CordovaHost();
        // line 101 back direction, 3rd station, where the server's bus 浙G10009 stands
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "setAttentionStation", "[\"101\",\"1\",\"50041\",\"2\",true]");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow reminder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cb.ok());

        reminder.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, TipsData.getRoute().size());
        NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(TipsData.getRoute().isEmpty());
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        org.junit.Assert.assertArrayEquals(new long[]{100, 1000, 100}, shadowOf(vibrator).getPattern());

        CordovaHost.Callback list = host.exec("ThirdPartyPlugin", "getAttentionStationList", "[]");
        assertEquals("\"[]\"", list.message());
    }

    @Test
    public void focusBusKeepsEachPlateOnce() throws Exception {
        CordovaHost host = new CordovaHost();
        host.exec("ThirdPartyPlugin", "focusBus", "[\"浙G10001\"]");
        host.exec("ThirdPartyPlugin", "focusBus", "[\"浙G10002\"]");
        host.exec("ThirdPartyPlugin", "focusBus", "[\"浙G10001\"]");
        CordovaHost.Callback cb = host.exec("ThirdPartyPlugin", "getFocusedBusList", "[]");
        assertEquals("[\"浙G10001\",\"浙G10002\"]", new org.json.JSONArray("[" + cb.message() + "]").getString(0));
    }

    @Test
    public void paymentChannelsAndOpenPayFollowTheInstalledApps() throws Exception {
        CordovaHost host = new CordovaHost();
        CordovaHost.Callback channels = host.exec("ThirdPartyPlugin", "getPaymentSupportList", "[]");
        assertTrue(channels.message().contains("ALIPAY"));
        assertFalse(channels.message().contains("WXPAY"));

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
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
