/*
 * Parses REMOTE_PATH routes. The module name and module URL come from the path, and the option
 * parameter sets the jump type and animation. origin_url is the decoded url parameter plus the
 * other parameters, with any t parameter removed, then passed through openHandle.
 */
package com.torvivo.router.urlParse;

import android.net.Uri;
import android.text.TextUtils;

import com.torvivo.router.model.JumpType;
import com.torvivo.router.model.URLModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Set;

/**
 * 远程网页的UrlParse实现，从url参数还原出页面地址并追加其余参数
 */
public class UrlParseRemoteWeb extends UrlParse {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected final String PARAM_URL = "url";

    @Override
    public URLModel parseUrl(String url) {
        URLModel urlModel = new URLModel();
        urlModel.setUrl(url);

        Uri uri = Uri.parse(url);
        // The path is never empty here because XbRoute selects this parser only when the path
        // equals REMOTE_PATH.
        urlModel.setModuleName(uri.getPathSegments().get(0));
        urlModel.setModuleUrl(uri.getPath());

        setUrlModel(uri, urlModel);

        JumpType jumpType = JumpType.getOrderType(uri.getQueryParameter("option"));
        urlModel.setJumpType(jumpType);

        jumpAnimator(jumpType, urlModel);

        // subRangeString strips "&t=..." segments, so the t value is never carried into
        // origin_url.
        urlModel.withString("origin_url", openHandle(subRangeString(appendParams(url, uri), "&t=", "&"), urlModel));

        return urlModel;
    }

    private String appendParams(String url, Uri uri) {
        StringBuffer sb = new StringBuffer();
        Set<String> set = uri.getQueryParameterNames();
        String originUrl = uri.getQueryParameter(PARAM_URL);

        try {
            if (originUrl != null)
                originUrl = URLDecoder.decode(originUrl, UTF8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(originUrl)) {
            if (originUrl.contains("http"))
                sb.append(originUrl);
            else
                sb.append("/" + originUrl);
        }
        // With no url parameter the result starts with a bare "?", for example "?&a=1".
        if (originUrl == null || !originUrl.contains("?")) {
            sb.append("?");
        }
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            if (!key.equals(PARAM_URL) && !key.equals("option")) {
                sb.append("&" + key + "=" + value);
            }
        }
        return sb.toString();
    }

    /**
     * 删除从start到end之间的内容（保留start的首字符），找不到end时截掉start及其后面的内容
     */
    private String subRangeString(String url, String start, String end) {

        int si = -1;
        int ei = -1;
        // The loop repeats until no "&t=" is left. For "/p?&t=5&a=1" it keeps the "&" and drops
        // "t=5&", giving "/p?&a=1". For "/p?&a=1&t=5" there is no following "&", so it cuts to
        // "/p?&a=1".
        while ((si = url.indexOf(start)) != -1) {
            ei = url.indexOf(end, si + 1);
            if (ei == -1) {
                url = url.substring(0, si);
                break;
            }
            url = url.substring(0, si + 1) + url.substring(ei + end.length(), url.length());
        }
        return url;
    }
}
