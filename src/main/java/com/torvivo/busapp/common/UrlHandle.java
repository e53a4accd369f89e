/*
 * Chooses the first fragment to show from an Intent. An origin_url extra wins outright. Otherwise
 * a GOTO_URL extra is classified by prefix; without one, the data URI goes to doOpen, or the
 * default tab layout is built. parseUrl rewrites web and app-scheme addresses, and moduleToUrl
 * first turns module-style strings into an app-scheme page path. Every path ends in
 * FragmentFactory.build, and null is returned when no rule matches.
 */
package com.torvivo.busapp.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torvivo.busapp.framework.fragment.FragmentFactory;
import com.torvivo.commom.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CordovaResourceApi;

public class UrlHandle {
    private static final String TAG="UrlHandle";
    private static final String JHXAPP = "xbapp://open/";
    private static final String PUSHURL ="jhxapp://pushwindows?url=";
    private static final String  GOTO_URL="GOTO_URL";
    private static final String GOHOME = "xbapp://home";
    public static Fragment uriHandle(Activity activity , Intent intent) {
        if (intent == null) {
            return null;
        }
        Fragment fragment = null;
        String origin_url = null;
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            origin_url = bundle.getString("origin_url");
        }

        if (origin_url != null) {
            fragment = FragmentFactory.build(origin_url);
            return fragment;
        }
        boolean isBaiduAd = !StringUtils.isEmpty(intent.getStringExtra("gotoad"));
        String  gotUrl=intent.getStringExtra(GOTO_URL);
        Uri uri = intent.getData();
        if (StringUtils.isEmpty(gotUrl)) {
            if (uri != null) {
                fragment = doOpen(activity, uri);
            }else {
                fragment=FragmentFactory.build("/layout_tab.json");
            }
        }else {
            if (gotUrl.startsWith("http://") || gotUrl.startsWith("https://") || gotUrl.startsWith("www") || gotUrl.startsWith(JHXAPP)) {
                fragment = FragmentFactory.build(parseUrl(gotUrl));
            }else if (gotUrl.startsWith("module")) {
                fragment = FragmentFactory.build(parseUrl(moduleToUrl(gotUrl)));
            }else if (gotUrl.startsWith(GOHOME)) {
                // Home links are built as they are, without parseUrl rewriting.
                fragment = FragmentFactory.build(gotUrl);
            }
        }

        return fragment;
    }



    private static Fragment doOpen(Activity activity, Uri uri) {
        Fragment fragment = null;
        if (uri == null) {
            return fragment;
        }
        String url_number = uri.getQueryParameter("infoId");
        String   url = uri.toString();
        if(!TextUtils.isEmpty(url_number)){
            String infotype =uri.getQueryParameter("infoType");
            String infoProducer =uri.getQueryParameter("producer");
        } else {
            if (url.startsWith(PUSHURL)) {
                fragment = FragmentFactory.build(parseUrl(url.replace(PUSHURL, JHXAPP)));
            } else if(url.startsWith("jdxapp://open")){
                // replace changes every occurrence of jdxapp in the URL, not only the scheme.
                fragment = FragmentFactory.build(parseUrl(url.replace("jdxapp", "xbapp")));
            }
        }

        return fragment;
    }



    private static String moduleToUrl(String url){
        String module;
        String page;
        String [] param=url.split("&");
        Map<String,String> paramlist = new HashMap<>();
        for(int i=0;i<param.length;i++)
        {
            // The limit of 2 keeps any '=' that sits inside the value. A segment without '=' maps
            // to an empty value.
            String[] subparam = param[i].split("=", 2);
            paramlist.put(subparam[0],subparam.length > 1 ? subparam[1] : "");
        }
        module = paramlist.get("module");
        page = paramlist.get("page");
        StringBuffer sb= new StringBuffer();
        if(null!=module&&!module.isEmpty()){
            sb.append(module).append("/");
        }
        sb.append(page).append(".html");
        Set<String>  paramKeySet =paramlist.keySet();
        for(String key:paramKeySet){
            if(!key.equals("module")&&!key.equals("page")){
                if(sb.toString().indexOf("?")==-1){
                    sb.append("?");
                }else{
                    sb.append("&");
                }
                sb.append(key).append("=").append(paramlist.get(key));
            }
        }
        url =JHXAPP+sb.toString();
        return url;
    }

    /**
     * 重构URL
     * @param url url of content
     * @return new url
     */
    private static String parseUrl(String url) {
        // The URL is decoded once before parsing, so encoded characters in the query become
        // literal.
        String rtnUrl = StringUtils.toURLDecoded(url);

        // ----- 增加_bbv=true参数
        Uri uri = Uri.parse(rtnUrl);
        // The CordovaResourceApi type decides between keeping the full web address and cutting the
        // URL down to its path.
        int type = CordovaResourceApi.getUriType(uri);

        // http/https 链接
        if(type == CordovaResourceApi.URI_TYPE_HTTP || type == CordovaResourceApi.URI_TYPE_HTTPS){
            rtnUrl = UrlHandle.addDefaultUrlParameter(uri, rtnUrl, "_bbv", "true");
        } else {

            String host = uri.getHost();
            if (host != null) {
                rtnUrl = rtnUrl.substring(rtnUrl.indexOf(host)+host.length());
            }

            // _bbv=true is appended unless the URL already contains _tv=. addDefaultUrlParameter
            // also skips it when _bbv is already present.
            if(!rtnUrl.contains("_tv=")) {
                rtnUrl = UrlHandle.addDefaultUrlParameter(uri, rtnUrl, "_bbv", "true");
            }
        }

        Log.d(TAG, "转换完成之后的url是：" + rtnUrl);

        return rtnUrl;
    }

    /**
     * Behaves like UriHelper.addDefaultUrlParameter: it appends key=value after ? or & only when
     * the parsed uri lacks the key.
     */
    private static String addDefaultUrlParameter(Uri uri,String url,String key,String value) {

        String urlTmp =   uri.getQueryParameter(key);
        if(null== urlTmp){
            StringBuilder urlTmpbuilder   =  new StringBuilder(url);
            if(url.indexOf("?")<0){
                urlTmpbuilder.append("?");
            }else{
                urlTmpbuilder.append("&");
            }
            urlTmpbuilder.append(key).append("=").append(value);
            urlTmp =  urlTmpbuilder.toString();
        }else{
            urlTmp =url;
        }

        return urlTmp;
    }
}
