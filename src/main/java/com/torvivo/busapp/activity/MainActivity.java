package com.torvivo.busapp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.torvivo.busapp.R;
import com.torvivo.busapp.common.UrlHandle;
import com.torvivo.busapp.framework.EasySWActivity;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.fragment.TabFragment;
import com.torvivo.busapp.view.PrivacyDialog;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.router.callback.GoHomeListener;

/**
 * The launcher. Until the user's consent is stored it shows PrivacyDialog (declining closes the
 * app); then it shows the page its Intent names (UrlHandle), the tab page for a plain launch.
 */
public class MainActivity extends EasySWActivity implements GoHomeListener {
    /** Shows ("isTabbar" true) or hides the tab bar of the tab page. */
    public static Handler tabbarHandler;
    private Handler mTabbarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabbarHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (pageFragment instanceof TabFragment) {
                    ((TabFragment) pageFragment).bottomVisibility(msg.getData().getBoolean("isTabbar"));
                }
            }
        };
        tabbarHandler = mTabbarHandler;
        if (MainSetting.getAppOpenFirst(this)) {
            showPrivacyDialog();
        } else {
            showFirstPage();
        }
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this, R.style.PrivacyDialogTheme);
        dialog.setCancelable(false);
        dialog.setDialogListener(new TipsCallback() {
            @Override
            public void close() {
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!MainSetting.getAppOpenFirst(MainActivity.this)) {
                    showFirstPage();
                }
            }
        });
        dialog.show();
    }

    private void showFirstPage() {
        Fragment fragment = UrlHandle.uriHandle(this, getIntent());
        if (fragment != null) {
            showPage(fragment);
        }
    }

    @Override
    public void goHome(int select_index) {
        if (pageFragment instanceof TabFragment) {
            ((TabFragment) pageFragment).goHome(select_index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabbarHandler == mTabbarHandler) {
            tabbarHandler = null;
        }
    }
}
