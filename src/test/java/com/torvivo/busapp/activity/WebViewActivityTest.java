/*
 * Opens WebViewActivity from a title and content Intent and checks what its back button publishes
 * on the default EventBus. When the Intent carries ORDER_NO and PAYMENT, closing posts a
 * PayDataEvent with those two values, and a plain page posts none. PayResults is registered only
 * around the click and unregistered in finally, so later tests on the shared bus never receive
 * events through it.
 */
package com.torvivo.busapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.utils.PayDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    public static class PayResults {
        PayDataEvent event;

        @Subscribe
        public void onPayData(PayDataEvent event) {
            // With the default posting mode, EventBus delivers on the thread that posts, so the
            // field is set before performClick returns.
            this.event = event;
        }
    }

    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void paymentPageHandsItsOrderOnWhenClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", "数字人民币支付");
        intent.putExtra("content", "http://127.0.0.1:18080/jhpay/pay?order=O1");
        intent.putExtra("ORDER_NO", "O1");
        intent.putExtra("PAYMENT", "JHPAY");
        // PAYMENT_STR repeats the loaded URL. The test checks only the order number and pay type
        // that come back.
        intent.putExtra("PAYMENT_STR", "http://127.0.0.1:18080/jhpay/pay?order=O1");
        WebViewActivity activity = open(intent);
        assertEquals("数字人民币支付", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/jhpay/pay?order=O1",
                shadowOf((WebView) activity.findViewById(R.id.web_content)).getLastLoadedUrl());

        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        try {
            activity.findViewById(R.id.web_back).performClick();
            assertEquals("O1", results.event.getOrderId());
            assertEquals("JHPAY", results.event.getPayType());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void plainPageHandsNothingOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("content", "file:///android_asset/www/city-app/privacypolicy.html");
        WebViewActivity activity = open(intent);
        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        try {
            activity.findViewById(R.id.web_back).performClick();
            // Without ORDER_NO in the Intent, closing the page posts no PayDataEvent at all.
            assertNull(results.event);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
