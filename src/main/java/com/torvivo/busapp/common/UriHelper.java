/*
 * Static helpers for query strings. One collects the parameters that are not on a known list; the
 * other appends a default parameter only when the URL lacks it.
 */
package com.torvivo.busapp.common;

import android.net.Uri;

import com.torvivo.commom.view.toolbar.URLParmeter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriHelper {


    //回调的处理
    public static Map<String,String> getCallBackArgument(Uri uri)
    {
        Map<String,String> callbacklist = null;
        Set<String> keys=uri.getQueryParameterNames();
        int size = keys.size();
        if(size > 0){
            for(String key:keys)
            {
                // Keys listed in URLParmeter.array are excluded and all others are collected. The
                // map is created lazily, so null, not an empty map, is returned when no key
                // qualifies.
                if(URLParmeter.array.indexOf(key)==-1)
                {
                    if(null==callbacklist){
                        callbacklist  =  new HashMap<String,String>();
                    }
                    callbacklist.put(key,uri.getQueryParameter(key));
                }
            }
        }
        return callbacklist;
    }


    /**
     * The presence check reads the parsed uri while the text that gets appended to is url, so both
     * must describe the same address. For example, "a.html" with _bbv=true gives
     * "a.html?_bbv=true", and "a.html?x=1" gives "a.html?x=1&_bbv=true". The value is not encoded.
     */
    public static  String   addDefaultUrlParameter(Uri uri,String url,String key,String value) {
        String urlTmp =   uri.getQueryParameter(key);
        if (null== urlTmp) {
            StringBuilder urlTmpbuilder   =  new StringBuilder(url);
            if (url.indexOf("?")<0) {
                urlTmpbuilder.append("?");
            }else {
                urlTmpbuilder.append("&");
            }
            urlTmpbuilder.append(key).append("=").append(value);
            urlTmp =  urlTmpbuilder.toString();
        }else {
            urlTmp =url;
        }
        return urlTmp;
    }

}
