/*
 * Bridges a WebView page and native code in both directions. The public WebView methods inject
 * JavaScript through loadUrl. That script calls back into the annotated methods on the object the
 * page reaches as window.imagelistner, and those methods forward results to the JsCallBack.
 * Rectangle callbacks are moved to the UI thread with runOnUiThread and are forwarded only while
 * MainSetting.getGuideViewOpenFirst returns true.
 */
package com.cymevo.js;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvivo.commom.user.MainSetting;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * JS SDK映射类
 */
public class ScriptInterface {

    private Activity context;
    private JsCallBack jsCallBack;

    public ScriptInterface(Activity c, JsCallBack jsCallBack) {
        this.context = c;
        this.jsCallBack=jsCallBack;
    }

    /**
     * 获取所有图片地址
     */
    @JavascriptInterface
    public void getImageList(String[] imgs) {
        Log.d("imgs", "" + imgs);
        String url =null;
        // Hands at most one URL to the callback: the first that contains http and one of jpg, png
        // or jpeg, and that passes getRource. If none passes, the callback is never called.
        for (int i = 0; i < imgs.length; i++) {
            if((imgs[i].contains("jpg")||imgs[i].contains("png")||imgs[i].contains("jpeg"))&&imgs[i].contains("http")){
                  // getRource opens a network connection, so this loop blocks the thread the
                  // page's call arrives on for each candidate it checks.
                  if(getRource(imgs[i])){
                      url=imgs[i];
                      jsCallBack.getImageUrl(url);
                      break;
                  }
            }
        }
    }


    /**
     * 获取打开应用后的浏览页添加车轮码的View坐标宽高
     */
    @JavascriptInterface
    public void getViewRect(final String rectInfo) {
        Log.d("rectInfo", "" + rectInfo);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(MainSetting.getGuideViewOpenFirst(context)){
                    //显示第一次打开浏览页的GuideView
                    jsCallBack.showGuideView(rectInfo);
                }
            }
        });

    }

    /**
     * 获取车轮码TargetMaskView的top值
     */
    @JavascriptInterface
    public void getViewTop(final String rectInfo) {
        Log.d("rectInfo", "" + rectInfo);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(MainSetting.getGuideViewOpenFirst(context)){
                    jsCallBack.showTopHeight(rectInfo);
                }
            }
        });
    }

    /**
     * 判断图片地址是否有效，且网站存在
     */
    private boolean getRource(String path) {
        // A URL counts as valid as soon as its input stream opens; any exception, such as a
        // malformed URL or a failed connection, returns false.
        try {
            URL url = new URL(path);
            URLConnection urlConnection = url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            if (path.equalsIgnoreCase(urlConnection.getURL().toString())) {
                inputStream.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }




    public void getViewRect(WebView webView){
        // Assumes window.getTargetCoordinate already exists when the script runs; its result
        // arrives in getViewRect(String).
        webView.loadUrl("javascript:(function(){var rect=window.getTargetCoordinate();" +
                "window.imagelistner.getViewRect(rect);" +
                "})()");
    }

    /**
     * 获取车轮码TargetMaskView的top值
     */
    public void getTopViewRect(WebView webView){
        // Polls every 10 ms until the page defines window.getTargetMaskClientTop, then stops the
        // timer and passes that function's value to getViewTop. If the function never appears, the
        // timer keeps running.
        StringBuffer sb=new StringBuffer()
                        .append("var timer = null;")
                        .append("timer = setInterval(function () {")
                        .append("if (window.getTargetMaskClientTop) {")
                        .append("window.clearInterval(timer);")
                        .append("  var rect = window.getTargetMaskClientTop();")
                        .append(" window.imagelistner.getViewTop(rect);")
                        .append("}")
                        .append(" }, 10)");
            webView.loadUrl("javascript:(" + "function(){" +sb.toString()+
                    "})()");
    }


    public void addImageClickListner(WebView webView) {
        //收集页面中所有图片地址并回传
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var urls=new Array();" +
                "for (var i=0;i<objs.length;i++){" +
                "var img = objs[i];" +
                "urls[i] = img.src;" +
                "}" +
                "window.imagelistner.getImageList(urls); " +
                "})()");
    }
}
