/*
 * Shows the raw text of a scanned code that could not be recognised, under a top bar whose back
 * button closes the page. The text comes from the Intent extra stored under KEY_QR_CODE_RESULT.
 */
package com.torderix.metro.qrcode.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torderix.R;
import com.torderix.metro.base.BaseActivity;
import com.torderix.metro.uikit.BwtTopBarView;

/**
 * 无法识别的二维码：显示扫描结果原文
 */
public class ScanCodeErrorResultActivity extends BaseActivity {
    /**
     * Callers must put the scanned text under this key. When it is absent, getStringExtra gives
     * null and the result TextView stays empty.
     */
    public static final String KEY_QR_CODE_RESULT = "key_qr_code_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BwtTopBarView topBarView = findViewById(R.id.topbar_header);
        topBarView.setTitle(getPageTitle());
        topBarView.setOnTopBarListener(new BwtTopBarView.OnTopBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            // The right-hand top bar button does nothing on this page.
            @Override
            public void onClickRight() {

            }
        });
        ((TextView) findViewById(R.id.qrcode_tv_result)).setText(getIntent().getStringExtra(KEY_QR_CODE_RESULT));
    }

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_activity_result;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.qrcode_unknown_code);
    }
}
