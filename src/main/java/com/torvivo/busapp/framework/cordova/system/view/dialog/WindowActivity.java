/*
 * Shows a web page in a dialog-sized window. onCreate sets the layout, sizes the window from scale
 * extras in the starting Intent, then configures the CircleWebView and loads the URL taken from
 * the Intent. initScale runs before initView, so the window size is applied before the page starts
 * loading. Tapping the cancel image finishes the activity with RESULT_CANCELED.
 */
package com.torvivo.busapp.framework.cordova.system.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.torvivo.busapp.R;
import com.torvivo.commom.utils.StringUtils;

/**
 * 自定义弹出网页
 */
public class WindowActivity extends Activity implements View.OnClickListener{

    /**
     * INTENT 请求的END_URL 地址
     */
    public static final String INTENT_URL = "INTENT_WINDOW_URL";

    private static final String TAG = "WindowActivity";
    /**
     * Default fractions used when the Intent carries no valid size extra; with both at 0.7 on a
     * 1080-pixel-wide screen, the window is 756 by 756.
     */
    private double widthscale =  0.7;
    private double heightscale = 0.7;


    /**
     * 窗体高度
     */
    public static final String WINDOW_HEIGHT = "WINDOW_HEIGHT";
    /**
     * 窗体宽度
     */
    public static final String WINDOW_WIDTH = "WINDOW_WIDTH";


    private CircleWebView mWebView;
    private ImageView mCancelImage;

    /**
     * 创建的时候调用
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_layout);
        //先初始化大小
        initScale();
        //初始化页面
        initView();
    }

    /**
     * 初始化大小
     */
    private void initScale(){

        // The fields are passed as the extra defaults, so a missing extra leaves the 0.7 value in
        // place.
        double width = getIntent().getDoubleExtra(WINDOW_WIDTH,widthscale);
        double height =  getIntent().getDoubleExtra(WINDOW_HEIGHT,heightscale);

        // Width must lie strictly between 0 and 1; a value such as 1.0 or -0.5 is ignored and the
        // default is kept.
        if(width > 0 && width < 1){
            widthscale = width;
        }

        // Height accepts values up to, but not including, 2 because it is measured against screen
        // width and may exceed it; for example, 1.5 on a 1080-wide screen gives 1620 pixels.
        if(height > 0 && height < 2){
            heightscale = height;
        }

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高  
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值  

        // Both casts truncate, so 1080 * 0.33 = 356.4 becomes 356.
        p.height = (int) (d.getWidth() * heightscale); // 高度按屏幕宽度的比例设置
        p.width = (int) (d.getWidth() * widthscale); // 宽度按屏幕宽度的比例设置

        getWindow().setAttributes(p); // 设置生效   
    }

    private void initView(){
        mWebView = (CircleWebView)findViewById(R.id.window_webView);
        mCancelImage = (ImageView)findViewById(R.id.window_cancel_btn);

        WebSettings settings = this.mWebView.getSettings();
        // 设置应用缓存父路径
        String appCachePath = this.mWebView.getContext().getApplicationContext().getDir("database", Context
                .MODE_PRIVATE).getPath();

        // 启动webview中的javascript解析
        settings.setJavaScriptEnabled(true);
        // 开启DOM存储
        settings.setDomStorageEnabled(true);
        // 设置启动地理定位
        settings.setGeolocationEnabled(true);
        // 设置地理定位数据存放位置
        settings.setGeolocationDatabasePath(appCachePath);
        // 设置最大应用缓存空间
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        // 设置应用缓存父路径
        settings.setAppCachePath(appCachePath);
        // 启用webview对数据的中转缓存处理
        settings.setAppCacheEnabled(true);
        // 开启数据库存储
        settings.setDatabaseEnabled(true);
        // 设置数据库缓存父路径
        settings.setDatabasePath(appCachePath);

        // convertUrl returns null for an empty or missing extra, and that value is passed to
        // loadUrl unchanged.
        String endUrl = convertUrl(getIntent().getStringExtra(INTENT_URL));
        mCancelImage.setOnClickListener(this);


        mWebView.loadUrl(endUrl);
    }

    /**
     * 修改Url
     * @param url 网页的地址
     * @return 转换URL
     */
    private String convertUrl(String url) {
        // Empty or null input yields null rather than an empty string.
        if (StringUtils.isEmpty(url))
            return null;
        if (url.contains("xbapp://"))
            return url.replace("xbapp://", "file:///android_asset/www/");
        else
            return url;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel image registers this listener, so any click here closes the window and
        // reports RESULT_CANCELED to a caller that used startActivityForResult.
        setResult(RESULT_CANCELED);
        finish();
    }
}
