/*
 * Sends a WebView to the bundled 404 page or the network-error page when those failures are
 * reported; the timeout hook leaves the view unchanged.
 */
package com.torvivo.commom.commom;

import android.webkit.WebView;

public class WebCommomManagerImpl  implements WebCommomManager {
    @Override
    public void onReceivedError404(WebView view) {
        view.loadUrl(NOT_FOUND_PAGE_URL_404);
    }

    @Override
    public void onReceivedErrorTimeout(WebView view) {

    }

    @Override
    public void onReceivedErrorNet(WebView view) {
        view.loadUrl(NOT_FOUND_PAGE_URL_NETERROR);
    }
}
