/*
 * Base for the parsers, each of which turns a route string into a URLModel. The shared helpers
 * fill in back-stack, animation and default query parameters. openHandle builds the origin_url
 * value that XbRoute later hands to PageManager.
 */
package com.torvivo.router.urlParse;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.example.routelibrary.R;
import com.torvivo.router.model.JumpType;
import com.torvivo.router.model.URLModel;
import com.torvivo.router.page.AppManager;

import java.util.Set;

/**
 * Base Url 解析器
 */
public abstract class UrlParse {
    protected final String TAG = getClass().getSimpleName();

    public abstract URLModel parseUrl(String url);

    public void setUrlModel(Uri uri, URLModel model) {
        /* *
         *该属性用来对activity加入到手机后台运行的操作栈，及返回键能否返回上一个页面的设置
         * */
        model.setAddaddBackStack(uri.getBooleanQueryParameter("_abs", true));
    }

    /**
     * 把URL里面的参数追加到intent的extra中
     */
    protected void addExtrasParams(Uri uri, URLModel urlModel) {

        Bundle bundle = urlModel.getExtras();

        Set<String> set = uri.getQueryParameterNames();
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            // Writes into the model's own Bundle, overwriting entries with the same key. For a
            // repeated query key only its first value is used.
            bundle.putString(key, value);
        }
    }

    /**
     * 页面的切入动画
     */
    protected void jumpAnimator(JumpType type, URLModel urlModel) {
        // Jump types other than OPEN and POP leave the model's animation fields unchanged.
        if (JumpType.OPEN.equals(type)) {
            urlModel.setEnterAnim(R.anim.open_in);
            urlModel.setExitAnim(R.anim.open_out);
        } else if (JumpType.POP.equals(type)) {
            urlModel.setEnterAnim(R.anim.pop_in);
            urlModel.setExitAnim(R.anim.pop_out);
        }
    }

    protected String openHandle(String url, URLModel urlModel) {
        Uri uri = Uri.parse(url);
        // URLs containing "#/" are returned unchanged. For OPEN, "/a?b=1" becomes
        // "/a?b=1&_tv=true&_ntv=true", plus "&_bbv=true" when AppManager.size() is above zero. For
        // POP the url gets "&_bbv=false".
        if (!url.contains("#/")) {
            if (JumpType.OPEN.equals(urlModel.getJumpType())) {
                String temp = addDefaultUrlParameter(uri, url, "_tv", "true");
                //增加navigationbar 参数来设置navigationbar是否显示
                temp = addDefaultUrlParameter(uri, temp, "_ntv", "true");
                url = setShowBackButton(uri, temp);
            } else if (JumpType.POP.equals(urlModel.getJumpType())) {
                url = addDefaultUrlParameter(uri, url, "_bbv", "false");
            }
        }
        return url;
    }

    /***
     * 为没带该参数的URL添加默认参数
     */
    private String addDefaultUrlParameter(Uri uri, String url, String key, String value) {
        try {
            // uri was parsed from the original url, so only keys already in the caller's url block
            // a default and existing values are never overridden. The separator test looks for "?"
            // anywhere in the string.
            if (uri.getQueryParameter(key) == null) {
                StringBuilder sb = new StringBuilder(url);
                if (url.indexOf("?") < 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                return sb.append(key).append("=").append(value).toString();
            } else {
                return url;
            }
        } catch (Exception e) {
            Log.d("UrlParse", "添加默认参数异常");
        }
        return url;
    }

    private String setShowBackButton(Uri uri, String url) {
        // The back-button flag is added only when AppManager.size() is above zero.
        if (AppManager.getInstance().size() > 0) {
            return addDefaultUrlParameter(uri, url, "_bbv", "true");
        }
        return url;
    }
}
