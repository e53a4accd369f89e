/*
 * Shows a web page in the X5 WebView inside a title bar with back, close and share buttons, and
 * handles geolocation prompts and image uploads for the page. start() puts a URL in the intent.
 * onCreate finds the views, resolves the real URL through PageFactory, starts the load, then
 * installs the settings and both clients. The WebViewClient routes navigation and, after each
 * finished page, refreshes the title, the close button and the share title and URL. The chrome
 * client stores the page's upload callback and opens a picker, whose result comes back through
 * onActivityResult to chooseAbove or chooseBelow.
 */
package com.torvivo.busapp.activity;

import android.allen.com.xiaobu_ui.weight.WebProgressBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.torvivo.busapp.R;
import com.torvivo.busapp.common.UrlIntercept;
import com.torvivo.busapp.framework.fragment.layout.PageFactory;
import com.torvivo.busapp.framework.resource.ResourceHelper;
import com.torvivo.commom.onekeyshare.ShareControl;
import com.torvivo.commom.utils.NetWorkUtils;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.URLParmeter;
import com.cymevo.js.JsCallBack;
import com.cymevo.js.X5ScriptInterface;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppBrowserActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AppBrowserActivity";
    private WebView mWebView;
    private WebProgressBar mProgressBar;
    private WebSettings mWebViewSettings;
    private ProgressBar progressBar;
    ImageView backButton;
    ImageView rightImage;
    ImageView base_cancel_img;
    TextView TextTitle;


    private PageLayout pageLayout;
    /**
     * The URL that is actually loaded, taken from the PageLayout built from the intent extra;
     * reloadOriginalUrl falls back to it.
     */
    private String mUrl;
    /**
     * Intent extra key written by start and read by parseIntent.
     */
    public static final String GOTO_URL = "url";
    private X5ScriptInterface scriptInterface;

    /**
     * Set only by the JS bridge's getImageUrl callback, so it can still be null when sharing; only
     * shareTitle and shareUrl are checked before popShare.
     */
    private String shareImage = null;
    private String shareUrl = null;
    private String shareTitle = null;

    /**
     * Holds a Referer only when the loaded URL starts with http; while it is non-empty,
     * shouldOverrideUrlLoading loads every http link itself so the header is sent with it.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Lets only one share dialog open at a time: onClick clears it before sharing, and popShare
     * sets it back once the dialog has been requested.
     */
    public boolean share = true;



    public static void start(Context context, String url) {
        Intent intent = new Intent(context, AppBrowserActivity.class);
        intent.putExtra(GOTO_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        initView();
        // parseIntent must run after initView because it sets rightImage's visibility.
        parseIntent(getIntent());
        // mUrl is only known after parseIntent, so the load is issued here.
        mWebView.loadUrl(mUrl);
        initWebView();
        initWebViewSettings();
        initWebViewClient();
        initWebChromeClient();
    }

    /*初始化布局*/
    private void initView() {
        mWebView = (WebView) findViewById(R.id.browser_webView);
        progressBar = (ProgressBar) findViewById(R.id.title_progress);
        mProgressBar= new WebProgressBar(progressBar);

        backButton = (ImageView) findViewById(R.id.base_back_img);
        TextTitle = (TextView) findViewById(R.id.base_title);
        rightImage=(ImageView) findViewById(R.id.base_right_image);
        base_cancel_img = (ImageView) findViewById(R.id.base_cancel_img);

        rightImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        base_cancel_img.setOnClickListener(this);



        // Only getImageUrl keeps its value, as the image used for sharing; the other two callbacks
        // do nothing.
        scriptInterface = new X5ScriptInterface(this, new JsCallBack() {
            @Override
            public void getImageUrl(String url) {
                shareImage = url;
            }
            @Override
            public void showTopHeight(String str) {
            }
            @Override
            public void showGuideView(String str) {
            }
        });
        // Page scripts reach the bridge under the name "imagelistner".
        mWebView.addJavascriptInterface(scriptInterface, "imagelistner");
    }

    /*初始化通用WebView设置*/
    private void initWebView() {
        mWebViewSettings = mWebView .getSettings();
        // On KitKat and later images load at once; on older versions they stay off until
        // onPageFinished turns them on, so text shows first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebViewSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebViewSettings.setLoadsImagesAutomatically(false);
        }
    }

    private void initWebViewSettings() {
        /*! 支持javascript */
        mWebViewSettings.setJavaScriptEnabled(true);
        // Removes every "MQQBrowser" token from the default user agent before a fixed suffix is
        // appended.
        String saveSettingsName = mWebViewSettings.getUserAgentString().replaceAll("MQQBrowser","");
        mWebViewSettings.setUserAgentString(saveSettingsName+" xiaobuwebview(jdx/1.2.4/1.0.0)");
        mWebViewSettings.setDomStorageEnabled(true);
        /*! 设置定位数据库路径 */
        String cacheDirPath = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        mWebViewSettings.setGeolocationDatabasePath(cacheDirPath);
        mWebViewSettings.setGeolocationEnabled(true);
        /**
         * 设置是否启用数据库
         */
        mWebViewSettings.setDatabaseEnabled(true);
        /**设置编码
         */
        mWebViewSettings.setDefaultTextEncodingName("utf-8");
        mWebViewSettings.setUseWideViewPort(true);
        mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewSettings.setAllowFileAccess(true);
        /**设置获取用户焦点
         */
        mWebViewSettings.setNeedInitialFocus(true);
        /*
        * 设置是否显示缩放按钮
        * */
        mWebViewSettings.setBuiltInZoomControls(false);
        /**
         * 设置是否允许webview使用JavaScript开启新窗口
         */
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSettings.setLoadWithOverviewMode(true);

        mWebViewSettings.setSupportZoom(true);

        /* 文字缩放固定为100% */
        mWebViewSettings.setTextZoom(100);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra(GOTO_URL);
            // PageFactory turns the raw extra into a PageLayout whose web view URL becomes mUrl;
            // with a null intent, mUrl stays null.
            pageLayout = PageFactory.build(url);
            mUrl =pageLayout.getWebView().getUrl();
            Uri uri = Uri.parse(mUrl);
            uri.getPathSegments();
            //_ns=true 时显示分享按钮
            String isNew = uri.getQueryParameter("_ns");
            isNew = (isNew == null ? "false" : isNew);

            if (isNew.equals("true")) {
                rightImage.setVisibility(View.VISIBLE);
            } else {
                rightImage.setVisibility(View.GONE);
            }

            if (mUrl.startsWith("http")) {
                extraHeaders.put("Referer", getReferer(url));
            }
        }
    }

    /* WebChrome 设置和监听器 */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Upload callback from onShowFileChooser; chooseAbove or onActivityResult answers it and sets
     * it back to null.
     */
    ValueCallback<Uri[]> mFilePathCallback;
    /**
     * File the camera is asked to write to; selectFile sets it, and it is used when the picker
     * returns no URI.
     */
    private Uri imageUri;
    private void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Cached once it is non-empty, so later progress events skip the history lookup.
            private String title;
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The title comes from the current history item. A URL-like title is cached but
                // not shown, so no later progress event replaces it.
                if (TextUtils.isEmpty(title)) {
                    WebHistoryItem webHistoryItem = mWebView.copyBackForwardList().getCurrentItem();
                    if (webHistoryItem != null) {
                        title = webHistoryItem.getTitle();
                        Log.d(TAG, " webview title:" +mWebView.getTitle());
                        if (!StringUtils.isEmpty(title) && !StringUtils.isUrl(title) && !title.startsWith("http:") && !title.startsWith("https:")) {
                            TextTitle.setText(title);
                        }
                    }
                }
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // While an earlier request is still pending, the new callback is accepted but
                // never stored or answered.
                if(mFilePathCallback!=null){
                    return true;
                }
                mFilePathCallback = filePathCallback;
                // Below Lollipop no picker is started, although the callback is still stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserParams.getAcceptTypes()[0].contains("image")){
                        selectFile();
                    }else {
                        selectFile();
                    }

                }
                return true;
            }

            // Older upload path with the same one-pending guard; acceptType may be empty.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if(mUploadMessage!=null){
                    return;
                }
                mUploadMessage = uploadMsg;
                if(!TextUtils.isEmpty(acceptType)&&acceptType.contains("image")){
                    selectFile();
                }else {
                    selectFile();
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Delegates with an empty accept type.
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Drops the capture hint and delegates.
                openFileChooser(uploadMsg, acceptType);
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
                // Allowing grants and remembers the origin; refusing denies without remembering.
                // Dismissing the cancelable dialog calls neither, so the page gets no answer.
                AlertDialog.Builder builder = new AlertDialog.Builder(AppBrowserActivity.this);
                builder.setTitle("位置信息");
                builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                        .setCancelable(true)
                        .setPositiveButton("允许",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // origin, allow, remember
                                        callback.invoke(origin, true, true);
                                        Toast.makeText(AppBrowserActivity.this, "如果没有定位，请重启APP或开启权限", Toast.LENGTH_SHORT).show();
                                    }
                                }).setNegativeButton("不允许",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // origin, allow, remember
                                callback.invoke(origin, false, false);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /*设置通用的WebViewClient*/
    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link containing "option=reload" never navigates the WebView: offline it shows
                // a toast, online it restarts the activity through reloadOriginalUrl.
                if (url.contains("option=reload")) {
                    if (!NetWorkUtils.isConnected(AppBrowserActivity.this)) {
                        Toast.makeText(AppBrowserActivity.this, getString(ResourceHelper.getInstance(AppBrowserActivity.this).getStringId("without_network_settings")), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    reloadOriginalUrl();
                    return true;
                }
                // A true result means UrlIntercept has handled the URL, so the WebView does not
                // load it.
                if (UrlIntercept.urlIntercept(url, AppBrowserActivity.this)) {
                    return true;
                }

                // When a Referer exists, every http or https link is loaded here so the header
                // goes with it; returning true stops the default load.
                if (extraHeaders.size() > 0 && url.startsWith("http")) {
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // False lets the WebView load the URL itself, without extra headers.
                return false;
            }

            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with finishLoading in onPageFinished.
                mProgressBar.startLoading();
            }

            // 页面结束加载
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Title-bar text is replaced only when the page title does not look like a URL.
                if(!view.getTitle().startsWith("http:") && !view.getTitle().startsWith("https:")) {
                    TextTitle.setText(view.getTitle());
                }
                mProgressBar.finishLoading();
                //数据请求结束后，显示图片
                if (!mWebViewSettings.getLoadsImagesAutomatically()) {
                    mWebViewSettings.setLoadsImagesAutomatically(true);
                }
                // The close button shows only when there is back history; without history the back
                // button already closes the page.
                if(mWebView.canGoBack()){
                    base_cancel_img.setVisibility(View.VISIBLE);
                }else {
                    base_cancel_img.setVisibility(View.INVISIBLE);
                }

                // Captured after every finished page; onClick needs both to be non-null before
                // sharing.
                shareTitle = mWebView.getTitle();
                shareUrl =mWebView.getUrl();
                // Click hooks are attached again because each new page replaces the previous
                // page's DOM.
                scriptInterface.addImageClickListner(mWebView);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError: ");
            }

            /**
             * 证书错误时不加载页面
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume-埋点异常");
        try {
            MobclickAgent.onPageStart(mWebView.getUrl().split("\\?")[0]);
            Log.d("UmengUrlOutPutAppBrow",mWebView.getUrl().split("\\?")[0]);
        } catch (Exception e) {
            Log.d(TAG,"onResume-埋点异常");
        }
        MobclickAgent.onResume(this);
    }
    /**
     * android与js交互接口
     */

    public void handleJavaScript(String method, Object params) {
        String call = "";
        if (params == null) {
            call = String.format("javascript:%s ()", method);
        } else {
            call = String.format("javascript:%s (%s)", method, JSON.toJSONString(params));
        }
        if (mWebView != null) {
            mWebView.loadUrl(call);
        }
    }

    /**
     * 分享
     */
    private void popShare() {
        // Posts to the UI thread, so callers on other threads can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shareTitle is passed as both the title and the text; shareImage may be null.
                ShareControl.doOnekeyShare(AppBrowserActivity.this, shareTitle,
                        shareTitle, shareImage, shareUrl, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                Toast.makeText(AppBrowserActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                Toast.makeText(AppBrowserActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                // Set back as soon as the dialog is requested, not when the share completes.
                share = true;
            }
        });
    }

    /*拦截回退事件*/
    @Override
    public void onBackPressed() {
        // The back key walks through page history before leaving the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Restarts the screen: this instance finishes and a new one opens the PageLayout's original
     * URL if there is one, otherwise mUrl. The new instance runs parseIntent again, so the headers
     * and the share button are worked out afresh.
     */
    public void reloadOriginalUrl() {
        finish();
        String url = mUrl;
        if (pageLayout != null && pageLayout.getWebView() != null && pageLayout.getWebView().getOriginalUrl() != null) {
            url = pageLayout.getWebView().getOriginalUrl();
            pageLayout = URLParmeter.mergePageLayout(Uri.parse(url), pageLayout);
        }
        AppBrowserActivity.start(this, url);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Uses the same query-free key as onResume, so page start and end events match.
            MobclickAgent.onPageEnd(mWebView.getUrl().split("\\?")[0]);
        } catch (Exception e) {
            Log.d(TAG,"onPause-埋点异常");

        }
        MobclickAgent.onPause(this);
    }

    private String getReferer(String url) {
        String[] urls = url.split("/");
        return urls[0] + "//" + urls[2];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_back_img:
                // The toolbar back button behaves like onBackPressed.
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.base_cancel_img:
                finish();
                break;
            case R.id.base_right_image:
                if(share){
                    share = false;
                    // Before the first page finishes, the title and URL are null; the toast shows
                    // and the flag is restored so the user can try again.
                    if(shareTitle!=null&&shareUrl!=null){
                        popShare();
                    }else {
                        Toast.makeText(this,"操作繁忙，稍后重试",Toast.LENGTH_SHORT).show();
                        share= true;
                    }

                }
                break;
            default:
                break;
        }
    }

    private void selectFile() {
        // The camera target is a time-stamped file, "IMG_" plus the yyyyMMdd_hhmmss pattern plus
        // ".jpg", in the public Pictures directory.
        String file = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(file + fileName));

        // The camera writes to imageUri rather than returning a URI, which is why imageUri is the
        // fallback result.
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The chooser offers a gallery pick and adds the camera as an extra choice.
        final Intent chooserIntent = Intent.createChooser(new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

        startActivityForResult(chooserIntent, REC_REQUESTCODE);
    }

    /**
     * Request code shared by selectFile and onActivityResult.
     */
    public static final int REC_REQUESTCODE = 0x01;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success path. A gallery pick returns a URI in data; a camera result with data but no URI
        // falls back to imageUri. The array callback is answered first if present.
        if (requestCode == REC_REQUESTCODE && resultCode == RESULT_OK && data!=null) {
            try {
                Uri result1 = data.getData() != null ? data.getData() : imageUri;
                if (mFilePathCallback != null) {
                    Uri[] results = new Uri[]{result1};
                    mFilePathCallback.onReceiveValue(results);
                }else{
                    mUploadMessage.onReceiveValue(result1);
                }
                // Both callbacks are cleared so the fall-through check below finds nothing pending
                // and returns without answering twice.
                mFilePathCallback = null;
                mUploadMessage = null;
            }catch (Exception e){
                if(mUploadMessage != null){
                    chooseBelow(resultCode,data);
                    return;
                }
                if(mFilePathCallback != null){
                    chooseAbove(resultCode,data);
                    return;
                }
                return;
            }catch (Throwable e){
                if(mUploadMessage == null){
                    if(mFilePathCallback != null){
                        chooseAbove(resultCode,data);
                    }
                }else {
                    chooseBelow(resultCode,data);
                }
                throw e;
            }
        }
        // 未处理的回调（取消或失败）在这里返回结果
        if (mUploadMessage == null){
            if (mFilePathCallback != null){
                chooseAbove(resultCode,data);
            }
            return;
        }
        chooseBelow(resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Answers the single-URI callback; mUploadMessage must be non-null. OK with data gives data's
     * URI or null, OK without data gives imageUri, and anything else gives null. Clearing the
     * callback lets the next chooser open.
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseBelow");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 获取选择结果
                Uri result = data.getData();
                if (result != null) {
                    Log.e("FileChooser", "系统返回URI：" + result.toString());
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }
    /**
     * Same rules as chooseBelow for the array callback: OK with data gives a one-element array or
     * null, OK without data gives imageUri, and anything else gives null; mFilePathCallback must
     * be non-null.
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 获取选择结果
                Uri result = data.getData();
                if (result != null) {
                    Uri [] results = new Uri[]{result};
                    for (Uri mUri:results){
                        Log.e("FileChooser", "系统返回URI：" + mUri.toString());
                    }
                    mFilePathCallback.onReceiveValue(results);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mFilePathCallback.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = null;
    }
    /**
     * Asks the media scanner to index imageUri so a camera shot appears in the gallery; it runs on
     * every OK result, gallery picks included.
     */
    private void updatePhotos() {
        // 通知媒体库扫描拍照文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }
}
