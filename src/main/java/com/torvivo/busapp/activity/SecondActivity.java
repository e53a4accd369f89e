/*
 * Activity for a page opened above the launcher. UrlHandle turns its Intent into a fragment, which
 * is shown in the same layout the launcher uses.
 */
package com.torvivo.busapp.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvivo.busapp.R;
import com.torvivo.busapp.common.UrlHandle;
import com.torvivo.busapp.framework.EasySWActivity;

/**
 * Shows a page that the router opens (its extra origin_url) above the launcher.
 */
public class SecondActivity extends EasySWActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fragment fragment = UrlHandle.uriHandle(this, getIntent());
        // When the Intent gives no page, the activity closes at once rather than leaving an empty
        // screen.
        if (fragment == null) {
            finish();
            return;
        }
        showPage(fragment);
    }
}
