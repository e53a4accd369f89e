package com.torvivo.router.urlParse;

import android.net.Uri;

import com.torvivo.router.model.JumpType;
import com.torvivo.router.model.URLModel;
import com.torvivo.router.utils.StringUtils;

public class UrlParsePre extends UrlParse {

    private static final String JHXAPP = "jhxapp://pushwindows?url=";
    private static final String XBAPP_OPEN = "xbapp://open/";

    @Override
    public URLModel parseUrl(String url) {
        URLModel urlModel = new URLModel();
        // The caller's string is stored before the prefix rewrite and getValidUrl, so getUrl keeps
        // the unmodified input.
        urlModel.setUrl(url);

        if (url.contains(JHXAPP)) {
            url = url.replace(JHXAPP, XBAPP_OPEN);
        }
        url = StringUtils.getValidUrl(url);
        Uri uri = Uri.parse(url);
        urlModel.setModuleName("webview");
        urlModel.setModuleUrl("xbapp://m.router.example/webview");

        setUrlModel(uri, urlModel);

        JumpType jumpType = JumpType.getOrderType(uri.getHost());
        urlModel.setJumpType(jumpType);

        jumpAnimator(jumpType, urlModel);

        String host = uri.getHost();
        String parseUrl = url.substring(url.indexOf(host) + host.length());

        urlModel.withString("origin_url", openHandle(parseUrl, urlModel));

        return urlModel;
    }
}
