/*
 * Hosts one web page in a Cordova-backed fragment and builds a custom WebView, a pull-to-refresh
 * container, a title bar and an optional bottom menu bar from a PageLayout. onCreateView builds
 * the view once and caches rootView. makeWebView, reached through initCordova, reads the webview
 * that initRefresh inflated, so initRefresh must run first. When a page finishes, its share data
 * is recorded and the script interface is asked for element rectangles; those callbacks can open a
 * guide view or a tips dialog. Menu, menubar and refresh actions go back to the page as named
 * JavaScript events, and lifecycle or visibility changes toggle resume state, analytics page
 * tracking and the activity's close-back flag.
 */
package com.torvivo.busapp.framework.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.EasySWActivity;
import com.torvivo.busapp.framework.cordova.XBcordovaFragment;
import com.torvivo.busapp.framework.cordova.tips.GetOffCallback;
import com.torvivo.busapp.framework.cordova.tips.HomeTipsDialog;
import com.torvivo.busapp.framework.fragment.layout.PageFactory;
import com.torvivo.busapp.framework.widget.CustomMenuBar;
import com.torvivo.busapp.framework.widget.CustomWebView;
import com.torvivo.busapp.framework.widget.SmartRefreshLayout;
import com.torvivo.busapp.utils.AndroidBug5497Workaround;
import com.torvivo.commom.onekeyshare.ShareControl;
import com.torvivo.commom.statusbar.StatusBarCompat;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.commom.utils.SoftInputUtils;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.utils.ViewUtil;
import com.torvivo.commom.view.toolbar.CustomTitleBar;
import com.torvivo.commom.view.toolbar.MenuEvent;
import com.torvivo.commom.view.toolbar.MenubarLayout;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.ToolbarLayout;
import com.torvivo.commom.view.toolbar.URLParmeter;
import com.torvivo.router.route.XbRoute;
import com.cymevo.guideview.view.GuideView;
import com.cymevo.js.JsCallBack;
import com.cymevo.js.ScriptInterface;

import java.util.HashMap;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebViewEngine;

public class SimplePageFragment extends XBcordovaFragment implements LayoutFragment, View.OnClickListener, MenuEvent,
        CustomMenuBar.MenuBarEvent, CustomWebView.OnScrollChangedCallback {

    /**
     * Tag on the view whose click reloads the layout's original URL in onClick; a click on any
     * other view triggers a route navigation instead.
     */
    private static final String WEBVIEW_TAG = "WEBVIEW_TAG";
    PageLayout pageLayout;
    View rootView;
    SmartRefreshLayout smartRefreshLayout;
    CustomTitleBar mToolbar;
    CustomWebView webview;
    /**
     * Set in initRefresh from the PageLayout. It enables pull-to-refresh and stops loadUrl from
     * starting the title bar progress.
     */
    private boolean isrefresh = false;

    /**
     * Whether loadUrl starts the title bar progress; initLayout takes it from the toolbar layout,
     * and it is false when the layout has no toolbar.
     */
    private boolean isshowProgress = false;
    /**
     * setUserVisibleHint drives resume and pause only while this is true; it is set through
     * setVisibleHintFlag.
     */
    private boolean visibleHintFlag = false; //可见标志
    /**
     * Lets onResume refresh the menubar. onStop clears it, so the next onResume skips that refresh
     * and sets the flag back to true.
     */
    private boolean mTabHomeRefreshFlag = true;
    /**
     * Once setHomeFlag sets this, onResume stops refreshing the title bar.
     */
    private boolean mHomeMenubar = false;
    /**
     * While true, onResume and setFirstPageFlag always clear the close-back flag instead of
     * deriving it from the toolbar.
     */
    private boolean mFirstPageFlag = false;

    /**
     * False from loadUrl until onPageFinished; onOptionClickEvent ignores clicks while it is
     * false.
     */
    private boolean isFinished = false;

    /**
     * Title and URL come from onPageFinished and the image from the getImageUrl callback; sharing
     * is refused while any of the three is null.
     */
    private String shareImage = null;
    private String shareUrl = null;
    private String shareTitle = null;

    private ScriptInterface scriptInterface;

    /**
     * Blocks repeated share taps. It is cleared before the share sheet is posted and set back
     * after the share call, or at once when share data is missing.
     */
    public boolean share = true;

    private CustomMenuBar mMenuBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.RED);
        // rootView also guards against rebuilding, so a second onCreateView call returns the same
        // hierarchy and loads nothing.
        if (rootView == null) {
            initRefresh(inflater, container);
            initCordova(getActivity());
            initLayout();
            // launchUrl holds what loadUrl stored while appView was null. An http or https URL
            // replaces pageLayout with one built by PageFactory, and the page then loads the
            // layout's URL rather than launchUrl itself.
            if (launchUrl != null) {
                if (launchUrl.startsWith("http")) {
                    pageLayout = PageFactory.build(launchUrl);
                }
                loadUrl(pageLayout.getWebView().getUrl());
            }
            // Must come after initRefresh, because the refresh listener is attached only when
            // isrefresh is already set.
            initPtrFrame();
            setResumeFlag(true);//设置resume状态，可见状态
        }
        return rootView;
    }

    public void setHomeFlag() {
        mHomeMenubar = true;
    }


    @Override
    public void onPageFinished() {
        WebSettings settings = webview.getSettings();

        // 5.0以上禁止加载http和https混合的页面(5.0以下默认允许，5.0+ 默认禁止)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Lifts the network image blocking that makeWebView turned on for the page load.
        settings.setBlockNetworkImage(false);
        if (!settings.getLoadsImagesAutomatically()) {
            //网络图片加载阻塞，则放开网络图片加载
            settings.setLoadsImagesAutomatically(true);
        }

        // The title comes from the current history item. Empty titles and titles that are
        // themselves URLs are skipped, so the title bar keeps its previous text.
        if (mToolbar != null) {
            WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
            WebHistoryItem item = mWebBackForwardList.getCurrentItem();
            if (item != null) {
                String pageTitle = item.getTitle();
                Log.d(TAG, " webview title:" + pageTitle);
                if (!StringUtils.isEmpty(pageTitle) && !StringUtils.isUrl(pageTitle))
                    mToolbar.setTitleText(pageTitle);
            }
            // Paired with the start call in loadUrl.
            mToolbar.finish();
        }
        // From here on, option clicks are accepted and the share title and URL are captured; the
        // image URL arrives separately through getImageUrl.
        isFinished = true;
        shareTitle = webview.getTitle();
        shareUrl = webview.getUrl();
        // Asks the page, through the script interface, for image clicks and element rectangles;
        // the answers come back through the JsCallBack defined in initRefresh.
        scriptInterface.addImageClickListner(webview);
        scriptInterface.getViewRect(webview);
        // The top rectangle is requested only while the home-first setting is true; showHomeDialog
        // clears that setting.
        if (MainSetting.getHomeOpenFirst(getContext())) {
            scriptInterface.getTopViewRect(webview);
        }
    }


    /**
     * Converts a dp height string to pixels while keeping two decimal places. For "115.5", the
     * value 11550 is converted as dp and then divided by 100, giving about 115.5 dp in pixels,
     * truncated by integer division. A null or non-numeric height falls back to 115 dp.
     */
    private void showHomeDialog(String height) {
        int dialogHeight;
        try {
            double dialogHeightDouble = Double.valueOf(height);
            dialogHeightDouble = dialogHeightDouble * 100;
            dialogHeight = (int) Math.round(dialogHeightDouble);
            dialogHeight = ViewUtil.dp2px(getContext(), dialogHeight) / 100;
        } catch (Exception e) {
            dialogHeight = ViewUtil.dp2px(getContext(), 115);
        }

        // Cleared before the dialog is shown, so onPageFinished stops requesting the top rectangle
        // on later loads.
        MainSetting.setHomeOpenFirst(getContext(), false);
        HomeTipsDialog dialog = new HomeTipsDialog(getContext(), R.style.AnimBottom, dialogHeight);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setDialogListener(new GetOffCallback() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Inflates the layout, registers the JavaScript bridge and sets up refresh and the menubar
     * from pageLayout. When pageLayout is still null, refresh stays off and the menubar is left
     * unconfigured.
     */
    private void initRefresh(LayoutInflater inflater, ViewGroup container) {
        if (pageLayout != null && pageLayout.getWebView() != null && pageLayout.getWebView().isRefresh()) {
            isrefresh = true;
        }
        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        webview = rootView.findViewById(R.id.page_webView);
        // The callbacks store the clicked image URL for sharing, show the guide view after
        // clearing its first-open setting, and open the home tips dialog with a height reported by
        // the page.
        scriptInterface = new ScriptInterface(getActivity(), new JsCallBack() {
            @Override
            public void getImageUrl(String imagesUrl) {
                shareImage = imagesUrl;
            }

            @Override
            public void showGuideView(String rect) {
                MainSetting.setGuideViewOpenFirst(getActivity(), false);
                GuideView guideView = new GuideView(getActivity(), rect);
                guideView.setOnOpenClickListener(new GuideView.OnOpenClickListener() {
                    @Override
                    public void openClick() {
                        XbRoute.getInstance().build("xbapp://open/buscard-app/cardinfo.html?_tv=" + false).navigation();
                    }
                });
                guideView.showGuideView();

            }

            @Override
            public void showTopHeight(String height) {
                showHomeDialog(height);
            }
        });
        // Page scripts reach scriptInterface under the name imagelistner.
        webview.addJavascriptInterface(scriptInterface, "imagelistner");
        mMenuBar = rootView.findViewById(R.id.menubar_layout);
        if (pageLayout != null) {
            mMenuBar.setActivity(getActivity());
            mMenuBar.setMenubarLayout(pageLayout.getMenubar());
        }
        smartRefreshLayout = rootView.findViewById(R.id.ptrFrame);
        if (pageLayout != null && pageLayout.getMenubar() != null) {
            MenubarLayout menubarLayout = pageLayout.getMenubar();
            if (menubarLayout.isVisible()) {
                // Scroll tracking is wired only for a visible menubar with a positive height, the
                // same checks showMenuBar repeats.
                if (menubarLayout.getHeight() > 0) {
                    mMenuBar.setMenubarEvent(this);
                    webview.setOnScrollChangedCallback(this);
                }
            }
        }
        if (isrefresh) {
            smartRefreshLayout.setEnableRefresh(true);
        } else {
            smartRefreshLayout.setEnableRefresh(false);
        }
        // Returning false leaves long presses to the WebView's default handling.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    /**
     * Derives the activity's close-back flag: true only when a toolbar layout exists and hides its
     * back button, false in every other case. The host activity must be an EasySWActivity for the
     * cast to hold.
     */
    private void setBackFunction() {
        if (getActivity() == null) return;

        if (pageLayout != null) {
            ToolbarLayout layout = pageLayout.getToolbar();
            if (layout != null) {
                if (!layout.isBackVisible()) {
                    ((EasySWActivity) getActivity()).setCloseBackflag(true);
                } else
                    ((EasySWActivity) getActivity()).setCloseBackflag(false);

            } else {
                ((EasySWActivity) getActivity()).setCloseBackflag(false);
            }
        } else {
            ((EasySWActivity) getActivity()).setCloseBackflag(false);
        }
    }


    /**
     * Pull-to-refresh sends an onRefresh event to the page; onRefreshComplete is the method here
     * that completes the indicator.
     */
    private void initPtrFrame() {
        if (smartRefreshLayout != null && isrefresh) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    handleJavaScript("onRefresh", null);
                }
            });
        }

    }

    /**
     * Binds the title bar to pageLayout and reads the progress setting. reloadOriginalUrl calls it
     * again after merging URL parameters into the layout.
     */
    protected void initLayout( ) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        if (mToolbar != null) {
            initToolbar(mToolbar, pageLayout);
            if (pageLayout != null) {
                if (pageLayout.getToolbar() == null)
                    isshowProgress = false;
                else
                    isshowProgress = pageLayout.getToolbar().isProgressBar();

            }
            mToolbar.setProgressBar((ProgressBar) rootView.findViewById(R.id.title_progress));
        }
        mToolbar.setActivity(getActivity());
        mToolbar.setLeftClickListener(this);
    }

    /**
     * 设置菜单栏
     *
     * @param toolbar
     */
    protected void initToolbar(CustomTitleBar toolbar, PageLayout pageLayout) {
        toolbar.setPageLayout(pageLayout);
        toolbar.setMenuEvent(this);
    }

    /**
     * 重写方法用来将 WebView与 Cordova 绑定起来，这样我们就能使用Cordova系统插件了
     *
     * @param activity
     */
    @Override
    protected CordovaWebView makeWebView(Activity activity) {
        // Uses the webview inflated in initRefresh. The image blocking turned on here is lifted in
        // onPageFinished.
        WebSettings webViewSettings = webview.getSettings();//webview
        //设置网络图片加载阻塞, 从页面加载开始阻塞，等待页面加载结束后再放开
        webViewSettings.setBlockNetworkImage(true);
        // Appends a fixed marker to the default user agent.
        webViewSettings.setUserAgentString(webViewSettings.getUserAgentString() + " xiaobuwebview(jdx/1.2.4/1.0.0)");
        return new CordovaWebViewImpl(new SystemWebViewEngine(webview));
    }

    /**
     * 选项点击事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sends the item to the same handler as title bar options, with an empty extra.
        onOptionClickEvent(item.getItemId(), "", item.getTitle().toString());
        return super.onOptionsItemSelected(item);
    }

    /**
     * 开启可见性控制，通过设置当前fragment的可见标志，控制页面的运行状态
     *
     * @param enable
     */
    public void setVisibleHintFlag(boolean enable) {
        visibleHintFlag = enable;
    }

    public boolean isFirstPageFlag() {
        return mFirstPageFlag;
    }

    /**
     * Applies the close-back flag at once, the same way onResume does.
     */
    public void setFirstPageFlag(boolean mFirstPageFlag) {
        this.mFirstPageFlag = mFirstPageFlag;
        if (!this.mFirstPageFlag) {
            setBackFunction();
        } else {
            if (getActivity() != null)
                ((EasySWActivity) getActivity()).setCloseBackflag(false);
        }
    }

    /**
     * Both steps are skipped when the view was not built.
     */
    public void onRefreshComplete() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.complete();
        }
        if (mToolbar != null)
            mToolbar.finish();
    }

    /**
     * 加载页面
     *
     * @param launchUrl The URL to load.
     */
    @Override
    public void loadUrl(String launchUrl) {
        // Clearing isFinished blocks option clicks until the new page finishes.
        isFinished = false;
        // Before Cordova has created appView, the URL is only stored in launchUrl.
        if (appView == null) {
            this.launchUrl = launchUrl;
        } else {
            webview.getSettings().setTextZoom(100); // 禁止文字跟随系统大小变化
            super.loadUrl(launchUrl);
            // Refreshable pages never start the title bar progress.
            if (!isrefresh && isshowProgress) {
                mToolbar.start();
            }
        }
    }

    /**
     * fragment 跳转到不同页面并返回时会回调，在这里需要重新应用下Cordova插件
     * 需要保证super方法在前面
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            String url = launchUrl;
            // The _knbw query flag, false by default, turns the keyboard-resize workaround on or
            // off. A null or malformed launchUrl lands in the empty catch and leaves the
            // workaround unchanged.
            Uri mUri = Uri.parse(url);
            boolean _knbw = mUri.getBooleanQueryParameter("_knbw", false);
            if (_knbw) {
                AndroidBug5497Workaround.assistActivity(getActivity(), true);
            } else
                AndroidBug5497Workaround.assistActivity(getActivity(), false);
        } catch (Exception e) {
        }

        try {
            // The analytics page name is the URL without its query, so a/b.html?x=1 gives
            // a/b.html; a null launchUrl is caught and logged.
            MobclickAgent.onPageStart(launchUrl.split("\\?")[0]);
        } catch (Exception e) {
            Log.d("SimplePageFragment", "onResume-埋点异常");
        }
        Log.w(TAG, "Fragment onResume " + launchUrl + " ishide:" + isHidden());
        if (!mHomeMenubar && mToolbar != null)
            mToolbar.refresh();
        // Skipped once after onStop, so coming back from a stopped state does not refresh the
        // menubar.
        if (mTabHomeRefreshFlag) {
            if (mMenuBar != null) {
                mMenuBar.refresh();
            }
        } else {
            mTabHomeRefreshFlag = true;
        }

        if (!mFirstPageFlag) {
            setBackFunction();
        } else {
            if (getActivity() != null)
                ((EasySWActivity) getActivity()).setCloseBackflag(false);
        }
    }

    public void setTabHomeRefreshFlag(boolean mTabHomeRefreshFlag) {
        this.mTabHomeRefreshFlag = mTabHomeRefreshFlag;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the mTabHomeRefreshFlag check in onResume.
        mTabHomeRefreshFlag = false;

    }

    @Override
    public void setPageLayout(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
        // Loads at once; before appView exists, loadUrl only stores the URL. The layout's webview
        // part must be non-null.
        loadUrl(pageLayout.getWebView().getUrl());
    }

    @Override
    public void onClick(View v) {
        // Only the tagged view reloads, and only when the original URL is non-empty. It loads
        // straight into the WebView, bypassing loadUrl's isFinished and progress handling.
        if (WEBVIEW_TAG.equals(v.getTag())) {
            if (webview != null) {
                if (pageLayout.getWebView() != null) {
                    if (!StringUtils.isEmpty(pageLayout.getWebView().getOriginalUrl()))
                        webview.loadUrl(pageLayout.getWebView().getOriginalUrl());
                }

            }
        } else
            XbRoute.getInstance().build(null).navigation();
    }

    @Override
    public void onOptionClickEvent(int index, String extra, String title) {
        // Ignored until the page has finished. Index 105 opens the share sheet; every other index
        // goes to the page as an onMenuSelect event, with the index as text.
        if (isFinished) {
            if (index == 105) {
                if (share) {
                    // Cleared first so that a second tap before popShare runs is dropped; it is
                    // restored right away when share data is missing.
                    share = !share;
                    if (shareImage == null || shareTitle == null || shareUrl == null) {
                        Toast.makeText(getContext(), "操作繁忙，稍后重试", Toast.LENGTH_SHORT).show();
                        share = true;
                    } else {
                        popShare();
                    }
                }
            } else {
                handleJavaScript("onMenuSelect", index + "");
            }
        }
    }

    private void popShare() {
        // Posted to the UI thread. share is reset as soon as the share call returns, not when the
        // user finishes sharing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareControl.doOnekeyShare(getActivity(), shareTitle, shareTitle, shareImage, shareUrl, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
                share = true;
            }
        });

    }

    @Override
    public void refreshMenu() {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * 菜单界面可见性
     *
     * @param isVisibleToUser true：可见 false：不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only after setVisibleHintFlag(true) and once the webview exists. It then calls
        // onResume and onPause directly, so analytics and back-flag handling run on each
        // visibility switch.
        if (visibleHintFlag) {
            if (isVisibleToUser) {//可见状态
                if (webview != null) {
                    setResumeFlag(true);//设置resume状态，可见状态
                    onResume();
                }
            } else {
                if (webview != null) {
                    setResumeFlag(false);
                    onPause();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always turns the keyboard workaround off and hides the soft keyboard, the counterpart of
        // onResume's setup.
        AndroidBug5497Workaround.assistActivity(getActivity(), false);
        try {
            MobclickAgent.onPageEnd(launchUrl.split("\\?")[0]);
        } catch (Exception e) {
            Log.d("SimplePageFragment", "onPause-埋点异常");
        }
        SoftInputUtils.hideSoftInput(getActivity());
    }

    /**
     * 重新加载原始url
     */
    public void reloadOriginalUrl() {
        // Falls back to launchUrl when the layout has no original URL. Otherwise the layout is
        // rebuilt with that URL's parameters and the title bar is set up again before loading.
        String url = launchUrl;
        if (pageLayout != null && pageLayout.getWebView() != null && pageLayout.getWebView().getOriginalUrl() != null) {
            url = pageLayout.getWebView().getOriginalUrl();
            pageLayout = URLParmeter.mergePageLayout(Uri.parse(url), pageLayout);
            initLayout();

        }
        loadUrl(url);
    }

    /**
     * 设置当前fragment隐藏的时候运行状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Follows the same resume and pause path as setUserVisibleHint, plus a title bar refresh
        // when shown, regardless of visibleHintFlag.
        if (hidden) {//不可见状态
            setResumeFlag(false);
            onPause();
        } else {
            if (mToolbar != null)
                mToolbar.refresh();
            setResumeFlag(true);
            onResume();
        }
    }

    @Override
    public void onScroll(int l, int t) {
        // Runs only when initRefresh registered this fragment as the scroll callback.
        showMenuBar();
    }

    /**
     * 通过webview和导航条的位置，来出现和隐藏
     */
    private void showMenuBar() {
        // Shows the menubar once the vertical scroll reaches the layout's sheight; with sheight
        // 200, scrollY 250 shows it and 150 hides it. The threshold is getSheight, not the height
        // that is logged.
        if (pageLayout != null && pageLayout.getMenubar() != null) {
            MenubarLayout menubarLayout = pageLayout.getMenubar();
            if (menubarLayout.isVisible()) {
                if (menubarLayout.getHeight() > 0) {
                    Log.w(TAG, " scrollY:" + webview.getScrollY() + " menuheight:" + menubarLayout.getHeight());
                    if (webview.getScrollY() >= menubarLayout.getSheight()) {
                        mMenuBar.show();
                    } else {
                        mMenuBar.hide();
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 底部菜单 点击事件
     *
     * @param index the index of option menu selected
     * @param extra string in extra
     * @param title option menu's title
     */
    @Override
    public void onMenubarOptionClickEvent(int index, String extra, String title) {
        // Sends the bottom menubar selection to the page as an onMenubarSelect event, with the
        // index as text.
        Log.w(TAG, "onMenubarOptionClickEvent:" + index);
        handleJavaScript("onMenubarSelect", index + "");
    }
}
