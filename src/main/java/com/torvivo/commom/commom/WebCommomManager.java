/*
 * Pairs the bundled error pages with three WebView failure hooks, one each for a 404, a timeout
 * and a network failure. Every page URL points into the app's www assets and carries the same
 * query flags.
 */
package com.torvivo.commom.commom;

import android.webkit.WebView;

public interface WebCommomManager {

    String NOT_FOUND_PAGE_URL_404 = "file:///android_asset/www/404.html?_tv=true&_rv=false&_abs=true&_bbv=true&_im=true";
    String NOT_FOUND_PAGE_URL_NETERROR = "file:///android_asset/www/network_problem.html?_tv=true&_rv=false&_abs=true&_bbv=true&_im=true";
    String NOT_FOUND_PAGE_URL_TIMEOUT = "file:///android_asset/www/loading_problem.html?_tv=true&_rv=false&_abs=true&_bbv=true&_im=true";


    void onReceivedError404(WebView view);

    void onReceivedErrorTimeout(WebView view);

    void onReceivedErrorNet(WebView view);
}
