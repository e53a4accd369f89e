/*
 * Entry activity. It registers itself as the home page in AppManager and sets up a main-thread
 * handler, which other code reaches through the static tabbarHandler. It then either waits on
 * PrivacyDialog or builds the first page at once. showFirstPage keeps a fixed order: the page for
 * the Intent, any deep-link target on top of it, the splash ad over everything, then the fetch of
 * ads for the next start.
 */
package com.torvivo.busapp.activity;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torderix.router.Router;
import com.torvivo.busapp.R;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.common.UrlHandle;
import com.torvivo.busapp.db.AdverDao;
import com.torvivo.busapp.framework.EasySWActivity;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.fragment.TabFragment;
import com.torvivo.busapp.utils.AdverUtil;
import com.torvivo.busapp.view.PrivacyDialog;
import com.torvivo.commom.http.network.bean.SplashAdBean;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.router.callback.GoHomeListener;
import com.torvivo.router.page.AppManager;
import com.torvivo.router.route.XbRoute;

/**
 * The launcher and the floor of the router's page stack. Until the user's consent is stored it
 * shows PrivacyDialog (declining closes the app); then it shows the page its Intent names
 * (UrlHandle), the tab page for a plain launch, under the stored splash ad for a few seconds, and
 * fetches the ads for the next start. A deep link's target (RouteDispatchActivity's extra "router"
 * or "url") opens over it through the torderix Router.
 */
public class MainActivity extends EasySWActivity implements GoHomeListener {
    /** Shows ("isTabbar" true) or hides the tab bar of the tab page. */
    public static Handler tabbarHandler;
    /** The launcher's page in the router's page stack (AppManager), below the pages it opens. */
    public static final String HOME_PAGE = "/layout_tab.json";
    public static final long SPLASH_AD_MILLIS = 3000;
    /**
     * This instance's own handler, kept so onDestroy can tell whether the static one still belongs
     * to it.
     */
    private Handler mTabbarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before any page opens, so the pages the router stacks later sit above it.
        AppManager.getInstance().addActivity(HOME_PAGE, this);
        mTabbarHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // pageFragment is read when the message arrives, so a message sent while no
                // TabFragment is shown is dropped.
                if (pageFragment instanceof TabFragment) {
                    ((TabFragment) pageFragment).bottomVisibility(msg.getData().getBoolean("isTabbar"));
                }
            }
        };
        tabbarHandler = mTabbarHandler;
        // On a later plain start the flag is cleared, so the dialog is skipped and the page shows
        // at once.
        if (MainSetting.getAppOpenFirst(this)) {
            showPrivacyDialog();
        } else {
            showFirstPage();
        }
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this, R.style.PrivacyDialogTheme);
        // Not cancelable, so back cannot dismiss it before the user makes a choice.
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
                // Re-checks the flag because dismissal follows either choice; the page is built
                // only when the flag is cleared.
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
        // The router extra is tried first; url is read only when router is missing or empty.
        String link = getIntent().getStringExtra("router");
        if (TextUtils.isEmpty(link)) {
            link = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(link)) {
            // Opened after the page, so the target lands above it in the stack.
            Router.getInstance().buildWithName(link).navigation(this);
        }
        SplashAdBean ad = AdverDao.getAd();
        // The stored image file must still exist; a missing file skips the ad even when the
        // database row is live.
        if (ad != null && AdverUtil.isAdImgExist(ad.getPIC_URL())) {
            showSplashAd(ad);
        }
        // Runs on every start, even right after an ad is shown, so the database holds ads for the
        // next start.
        AdverUtil.getAdFromServer(this);
    }

    private void showSplashAd(final SplashAdBean ad) {
        final ImageView splashAd = findViewById(R.id.splash_ad);
        splashAd.setImageBitmap(BitmapFactory.decodeFile(ad.getPIC_URL()));
        splashAd.setVisibility(View.VISIBLE);
        splashAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashAd.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(ad.getPIC_GOTO())) {
                    XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(ad.getPIC_GOTO()).navigation(MainActivity.this);
                }
            }
        });
        // Hides the ad after SPLASH_AD_MILLIS even if a tap already hid it; hiding it twice has no
        // effect.
        splashAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashAd.setVisibility(View.GONE);
            }
        }, SPLASH_AD_MILLIS);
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
        // Clears the static handler only if no newer MainActivity has replaced it.
        if (tabbarHandler == mTabbarHandler) {
            tabbarHandler = null;
        }
    }
}
