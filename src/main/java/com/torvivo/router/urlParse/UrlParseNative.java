/*
 * Parses in-app routes whose host is HOST or APP_HOST and whose path is neither webview path. The
 * first path segment becomes the module name, and the whole path becomes the module URL that
 * XbRoute matches against the table. The option parameter sets the jump type and the animation.
 * origin_url is the decoded url parameter joined with the remaining query parameters, then given
 * defaults by openHandle.
 */
package com.torvivo.router.urlParse;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.torvivo.router.model.JumpType;
import com.torvivo.router.model.URLModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class UrlParseNative extends UrlParse {

    protected final String PARAM_URL = "url";

    @Override
    public void setUrlModel(Uri uri, URLModel urlModel) {
        super.setUrlModel(uri, urlModel);
    }

    @Override
    public URLModel parseUrl(String url) {
        URLModel urlModel = new URLModel();
        urlModel.setUrl(url);
        Uri uri = Uri.parse(url);
        // An empty path gives an empty module name instead of an index error.
        urlModel.setModuleName(uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0));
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
        // Without a url parameter the input string itself becomes origin_url.
        if (uri.getQueryParameter(PARAM_URL) == null) {
            return url;
        }
        String originUrl = null;
        try {
            originUrl = URLDecoder.decode(uri.getQueryParameter(PARAM_URL), IOUtils.UTF8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A value containing "http" is kept whole; any other value is made root-relative, so
        // url=home%2Findex gives "/home/index".
        if (!TextUtils.isEmpty(originUrl)) {
            if (originUrl.contains("http"))
                sb.append(originUrl);
            else
                sb.append("/" + originUrl);
        }

        if (!originUrl.contains("?")) {
            sb.append("?");
        }

        // Every parameter except url and option is appended as "&key=value" with its decoded
        // value, so url=a&x=1&option=open gives "/a?&x=1".
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            if (!key.equals(PARAM_URL) && !key.equals("option")) {
                sb.append("&" + key + "=" + value);
            }
        }
        return sb.toString();
    }
}
