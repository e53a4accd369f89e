/*
 * Parses PATH webview routes like the remote variant, except that the t parameter is kept. The
 * module comes from the path and the jump type from option. origin_url is the decoded url
 * parameter joined with the other parameters and passed through openHandle.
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
 * webview页面的UrlParse实现，从url参数还原出页面地址并追加其余参数
 */
public class UrlParseWeb extends UrlParse {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    protected final String PARAM_URL = "url";

    @Override
    public URLModel parseUrl(String url) {
        URLModel urlModel = new URLModel();
        urlModel.setUrl(url);

        Uri uri = Uri.parse(url);
        // The path is never empty because XbRoute selects this parser only when the path equals
        // PATH.
        urlModel.setModuleName(uri.getPathSegments().get(0));
        urlModel.setModuleUrl(uri.getPath());

        setUrlModel(uri, urlModel);

        JumpType jumpType = JumpType.getOrderType(uri.getQueryParameter("option"));
        urlModel.setJumpType(jumpType);

        jumpAnimator(jumpType, urlModel);

        urlModel.withString("origin_url", openHandle(appendParams(url, uri), urlModel));

        return urlModel;
    }

    private String appendParams(String url, Uri uri) {
        StringBuffer sb = new StringBuffer();
        Set<String> set = uri.getQueryParameterNames();
        // It stays null when url is missing, and the null checks below then produce a bare "?"
        // prefix instead of failing.
        String originUrl = null;

        try {
            String rawUrl = uri.getQueryParameter(PARAM_URL);
            if (rawUrl != null)
                originUrl = URLDecoder.decode(rawUrl, UTF8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(originUrl)) {
            if (originUrl.contains("http"))
                sb.append(originUrl);
            else
                sb.append("/" + originUrl);
        }
        // A "?" is added only when the decoded target lacks one, so url=a%3Fx%3D1 with y=2 gives
        // "/a?x=1&y=2".
        if (originUrl == null || !originUrl.contains("?")) {
            sb.append("?");
        }
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            // Values are appended as Uri decoded them, without re-encoding.
            if (!key.equals(PARAM_URL) && !key.equals("option")) {
                sb.append("&" + key + "=" + value);
            }
        }
        return sb.toString();
    }
}
