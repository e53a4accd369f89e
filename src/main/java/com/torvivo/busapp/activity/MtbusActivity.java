/*
 * Copies the url extra into the content extra that WebViewActivity loads.
 */
package com.torvivo.busapp.activity;

import android.os.Bundle;

/**
 * The MeiTuan bus page that the router opens: the web page of extra "url".
 */
public class MtbusActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads content; a content extra that is already
        // given wins over url.
        if (getIntent().getStringExtra("content") == null) {
            getIntent().putExtra("content", getIntent().getStringExtra("url"));
        }
        super.onCreate(savedInstanceState);
    }
}
