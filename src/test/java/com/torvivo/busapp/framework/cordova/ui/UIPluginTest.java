/*
 * Robolectric tests for UIPlugin's pickers, dialogs, action sheet, title bar, tab bar and
 * pull-to-refresh. Each test calls an action through CordovaHost and idles the main looper so the
 * posted UI exists. It then clicks or dismisses the dialog or view as a user would and checks
 * either the Callback answer or the view state.
 */
package com.torvivo.busapp.framework.cordova.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.torvivo.busapp.R;
import com.torvivo.commom.view.toolbar.CustomTitleBar;

import com.torvivo.busapp.framework.cordova.CordovaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UIPluginTest {

    @Test
    public void showDatePickerAnswersTheChosenValueAndACancel() throws Exception {
        CordovaHost host = CordovaHost.page();
        // Each option has a label and a value. selectid 1 on the second option preselects it, so
        // confirming without moving the wheel answers m2.
        CordovaHost.Callback cb = host.exec("UIPlugin", "showDatePicker",
                "[[{\"label\":\"一月\",\"value\":\"m1\"},{\"label\":\"二月\",\"value\":\"m2\",\"selectid\":1}]]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        CordovaHost.withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("\"m2\"", cb.message());
        // A single result shows that the confirm click answers the call exactly once.
        assertEquals(1, cb.results().size());

        CordovaHost.Callback cancelled = host.exec("UIPlugin", "showDatePicker", "[[{\"label\":\"一月\",\"value\":\"m1\"}]]");
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the picker without confirming must answer with USER_CANCEL.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.message().contains("USER_CANCEL"));
    }

    @Test
    public void showCustomDatePickerAnswersTheDateWithoutDayForAMonthRange() throws Exception {
        CordovaHost host = CordovaHost.page();
        // Start and end given as year-month collapse the picker to months. The default 2020-05-01
        // is therefore answered as 2020-05.
        CordovaHost.Callback cb = host.exec("UIPlugin", "showCustomDatePicker", "[\"2020-01\", \"2020-12\", \"2020-05-01\"]");
        shadowOf(Looper.getMainLooper()).idle();
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("\"2020-05\"", cb.message());
    }

    @Test
    public void showCustomDatePickerIgnoresAnEndDateItCannotRead() throws Exception {
        CordovaHost host = CordovaHost.page();
        // The slash-separated end does not parse as a dash date, so the picker keeps day precision
        // from the start date and answers the full default date.
        CordovaHost.Callback cb = host.exec("UIPlugin", "showCustomDatePicker", "[\"2020-01-01\", \"2020/12/31\", \"2020-05-01\"]");
        shadowOf(Looper.getMainLooper()).idle();
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("\"2020-05-01\"", cb.message());
    }

    @Test
    public void setTitleAndSetTitleBarVisibleChangeThePagesTitleBar() throws Exception {
        CordovaHost host = CordovaHost.page();
        // The title bar sits inside the page fragment's view. setTitle changes its text, and
        // setTitleBarVisible with false sets it to GONE.
        CustomTitleBar bar = host.page.getView().findViewById(R.id.toolbar);
        host.exec("UIPlugin", "setTitle", "[\"我的行程\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的行程", bar.getTitleView().getText().toString());
        host.exec("UIPlugin", "setTitleBarVisible", "[false]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void showOptionPickerAnswersTheChosenOptionsId() throws Exception {
        CordovaHost host = CordovaHost.page();
        // The arguments are a title, an empty string and the options. Clicking row 1 answers that
        // row's id, WXPAY, even though ALIPAY was marked selected.
        CordovaHost.Callback cb = host.exec("UIPlugin", "showOptionPicker", "[\"支付方式\", \"\", "
                + "[{\"id\":\"ALIPAY\",\"name\":\"支付宝\",\"imgres\":\"icon\",\"selected\":1},"
                + "{\"id\":\"WXPAY\",\"name\":\"微信支付\",\"imgres\":\"icon\",\"selected\":0}]]");
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_listview);
        shadowOf(options).performItemClick(1);
        assertEquals("\"WXPAY\"", cb.message());
    }

    @Test
    public void showActionSheetAnswersTheChosenItemsValue() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback cb = host.exec("UIPlugin", "showActionSheet", "[\"分享到\", [{\"label\":\"微信\",\"value\":\"wx\"},{\"label\":\"QQ\",\"value\":\"qq\"}]]");
        shadowOf(Looper.getMainLooper()).idle();
        CordovaHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the item labeled QQ answers its value qq. The value is read from the first
        // result the call received.
        assertEquals("\"qq\"", cb.results().get(0).getMessage());
    }

    @Test
    public void changeTabbarDisplayStatusHidesTheTabBar() throws Exception {
        CordovaHost host = CordovaHost.page();
        host.exec("UIPlugin", "changeTabbarDisplayStatus", "[false]");
        shadowOf(Looper.getMainLooper()).idle();
        // The tab bar belongs to the activity, not to the page view, so it is looked up there.
        View bar = host.activity.findViewById(R.id.bottom_navigation_bar);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void setRefreshFlagAndOnFinishRefreshDriveThePagesPullToRefresh() throws Exception {
        CordovaHost host = CordovaHost.page();
        com.torvivo.busapp.framework.widget.SmartRefreshLayout refresh = host.page.getView().findViewById(R.id.ptrFrame);
        // setRefreshFlag false disables the refresh layout and true enables it again.
        // onFinishRefresh stops a refresh that was started by hand, leaving the layout enabled but
        // not refreshing.
        host.exec("UIPlugin", "setRefreshFlag", "[false]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, refresh.isEnabled());
        host.exec("UIPlugin", "setRefreshFlag", "[true]");
        refresh.setRefreshing(true);
        host.exec("UIPlugin", "onFinishRefresh", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, refresh.isEnabled());
        assertEquals(false, refresh.isRefreshing());
    }

    @Test
    public void showDialogAnswersWhichButtonWasPressed() throws Exception {
        CordovaHost host = CordovaHost.page();
        // The arguments are title, message and then the positive and negative labels. The negative
        // button answers the bare number 1.
        CordovaHost.Callback cb = host.exec("UIPlugin", "showDialog", "[\"提示\", \"取消提醒？\", \"确定\", \"取消\"]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertEquals("1", cb.message());
    }

    @Test
    public void aSecondDialogLeavesTheFirstAnsweringItsOwnCall() throws Exception {
        CordovaHost host = CordovaHost.page();
        CordovaHost.Callback first = host.exec("UIPlugin", "showDialog", "[\"提示\", \"一\", \"确定\", \"取消\"]");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        CordovaHost.Callback second = host.exec("UIPlugin", "showDialog", "[\"提示\", \"二\", \"确定\", \"取消\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the first dialog answers 0 to the first call only and closes that
        // dialog. The second call stays unanswered, because each dialog keeps its own callback.
        firstDialog.findViewById(R.id.btn_pos).performClick();
        assertEquals("0", first.message());
        assertTrue(!firstDialog.isShowing() && second.last() == null);
    }
}
