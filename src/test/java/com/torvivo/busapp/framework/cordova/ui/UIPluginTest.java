package com.torvivo.busapp.framework.cordova.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.torvivo.busapp.framework.cordova.CordovaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UIPluginTest {

    @Test
    public void showDatePickerAnswersTheChosenValueAndACancel() throws Exception {
        CordovaHost host = new CordovaHost();
        CordovaHost.Callback cb = host.exec("UIPlugin", "showDatePicker",
                "[[{\"label\":\"一月\",\"value\":\"m1\"},{\"label\":\"二月\",\"value\":\"m2\",\"selectid\":1}]]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        CordovaHost.withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("\"m2\"", cb.message());
        assertEquals(1, cb.results.size());

        CordovaHost.Callback cancelled = host.exec("UIPlugin", "showDatePicker", "[[{\"label\":\"一月\",\"value\":\"m1\"}]]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(cancelled.message().contains("USER_CANCEL"));
    }

    @Test
    public void showCustomDatePickerAnswersTheDateWithoutDayForAMonthRange() throws Exception {
        CordovaHost host = new CordovaHost();
        CordovaHost.Callback cb = host.exec("UIPlugin", "showCustomDatePicker", "[\"2020-01\", \"2020-12\", \"2020-05-01\"]");
        shadowOf(Looper.getMainLooper()).idle();
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("\"2020-05\"", cb.message());
    }
}
