/*
 * Shows a fixed error page, used when a page navigation fails, with the
 * base_activity_page_not_found layout and the title "404". The back button of the top bar finishes
 * the activity, and the right button does nothing.
 */
package com.torderix.metro.base;

import android.os.Bundle;

import com.torderix.R;
import com.torderix.metro.uikit.BwtTopBarView;

/**
 * Description: //页面跳转错误处理
 */
public class PageNotFoundActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BwtTopBarView) findViewById(R.id.topbar_header)).setOnTopBarListener(new BwtTopBarView.OnTopBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_page_not_found;
    }

    @Override
    public String getPageTitle() {
        return "404";
    }
}
