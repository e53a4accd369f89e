package com.torvivo.commom.view.toolbar;

/**
 * The page's web view (page JSON "webView"): the url shown, the url it stands for (error pages), pull-to-refresh, reload on touch.
 */
public class WebViewLayout {
    private String url;
    private String originalUrl;
    private boolean refresh;
    private boolean touchReload;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isTouchReload() {
        return touchReload;
    }

    public void setTouchReload(boolean touchReload) {
        this.touchReload = touchReload;
    }
}
