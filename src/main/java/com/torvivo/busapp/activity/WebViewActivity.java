/*
 * A web page screen. onCreate reads the title and URL extras and sets up the WebView. Back walks
 * the page history before closing the screen. Every close through finish reports the payment order
 * when one was passed in.
 */
package com.torvivo.busapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.utils.PayDataEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A web page under a title bar: extras "title" and "content" (the page's URL). A payment page
 * also gets ORDER_NO, PAYMENT and PAYMENT_STR; when it closes, the order is handed on as a
 * PayDataEvent, as the other payment channels do, so its result is shown.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.web_title)).setText(extras == null ? null : extras.getString("title"));
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of sending them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (extras != null && extras.getString("content") != null) {
            webView.loadUrl(extras.getString("content"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; only on the first page does it close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        Bundle extras = getIntent().getExtras();
        // Runs on every finish, whether it comes from back, the back button or other code, but
        // only when ORDER_NO was passed; PAYMENT and PAYMENT_STR may be null.
        if (extras != null && extras.getString("ORDER_NO") != null) {
            EventBus.getDefault().post(new PayDataEvent(extras.getString("ORDER_NO"),
                    extras.getString("PAYMENT"), extras.getString("PAYMENT_STR")));
        }
        super.finish();
    }
}
