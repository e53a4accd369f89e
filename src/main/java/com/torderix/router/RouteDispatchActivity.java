/*
 * Receives links from outside the app and decides whether they may be opened. Allowed links are
 * forwarded to the home page route, with the target carried as an extra; refused links relaunch
 * the app's launcher activity. The decision is a single flag set step by step: scheme checks
 * first, then the webview url parameter, then the target of the url query parameter. Each later
 * step can override or narrow the result of the earlier ones. The activity shows nothing and
 * finishes in every case.
 */
package com.torderix.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torderix.metro.tools.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能描述 路由中枢，接受外部调起
 */

public class RouteDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            boolean isAllowRoute = false;
            Uri uri = intent.getData();
            String urlJump = uri.getQueryParameter("url");
            String scheme = uri.getScheme();
            String authUri ="";
            // Only links whose scheme begins with msx can pass the domain whitelist; any other
            // scheme stays refused unless one of the auth checks below matches.
            if (scheme != null && scheme.startsWith("msx")) {
                isAllowRoute = Utils.isInWhiteList(this, uri);
            }
            // Auth return schemes skip the whitelist and set authUri, which replaces the incoming
            // link as the route target. Because these checks run after the msx one, a matching
            // auth scheme always leaves the flag true at this point.
            if (scheme != null && scheme.startsWith("msxauthcncomthitwxmetro")) {
                isAllowRoute = true;
                authUri = RouteConsts.URL_REAL_NAME;
            }
            if (scheme != null && scheme.startsWith(RouteConsts.getAlipayAuthScheme())) {
                isAllowRoute = true;
                authUri = RouteConsts.getAlipayAuthReturnUrl();
            }
            if (scheme != null && scheme.startsWith(RouteConsts.getSuningAuthScheme())) {
                isAllowRoute = true;
                authUri = RouteConsts.getSuningAuthReturnUrl();
            }

            // A web page link opens only a page of a trusted domain.
            String routeUri = "".equals(authUri) ? uri.toString() : authUri;
            if (routeUri.startsWith(RouteConsts.ROUTE_WEBVIEW_DEFAULT)) {
                Map<String, String> params = Router.getInstance().parseQueryParams(Uri.parse(routeUri));
                if (params != null && params.containsKey("url")) {
                    isAllowRoute = isInWhiteList(this, Uri.parse(params.get("url")));
                }
            }
            // A url parameter on a non-webview link can only narrow the decision, turning an
            // allowed link into a refused one but never the reverse.
            if (!TextUtils.isEmpty(urlJump) && !uri.toString().contains("webview")) {
                Uri jumpUri = Uri.parse(urlJump);
                String jumpScheme = jumpUri.getScheme();
                if ("http".equalsIgnoreCase(jumpScheme) || "https".equalsIgnoreCase(jumpScheme)) {
                    isAllowRoute = isAllowRoute && isInWhiteList(this, jumpUri);
                } else {
                    // Any page route taking a url, e.g. /hybird, opens it in the browser.
                    Map<String, String> jumpParams = Router.getInstance().parseQueryParams(jumpUri);
                    if (jumpParams != null && jumpParams.containsKey("url")) {
                        isAllowRoute = isAllowRoute && isInWhiteList(this, Uri.parse(jumpParams.get("url")));
                    }
                }
            }

            // A non-webview link with a url parameter sends that value as the router extra;
            // otherwise the auth target or the whole link goes as the url extra.
            if (isAllowRoute) {
                if (!TextUtils.isEmpty(urlJump) && !uri.toString().contains("webview")) {
                    Router.getInstance().buildWithUrl(RouteConsts.URL_HOME_PAGE).withString("router", urlJump).navigation(this);
                } else {
                    Router.getInstance().buildWithUrl(RouteConsts.URL_HOME_PAGE).withString("url", "".equals(authUri) ? uri.toString() : authUri).navigation(this);
                }
            } else {
                // Refused links open the app's launcher activity instead.
                Intent intent2 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent2 != null) {
                    startActivity(intent2);
                }
            }
        }

        // Finishing in every branch, including a null intent or null data, removes this activity
        // right after dispatch.
        finish();
    }


    /**
     * True when the host matches any non-empty whitelist entry; a uri without a host, or an empty
     * or missing list, is refused.
     */
    private boolean isInWhiteList(Context context, Uri uri) {
        String domainUrl = uri.getHost();
        List<String> whiteDomainList = Utils.getWhiteUrlList(context);
        if (whiteDomainList != null && !whiteDomainList.isEmpty()) {
            for (String s : whiteDomainList) {
                if (domainUrl != null && !StringUtil.isEmpty(s) && isHostMatch(domainUrl, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An entry with a leading dot matches the bare domain and any subdomain; without the dot it
     * matches the exact host or any subdomain. For example, the entry example.com accepts
     * shop.example.com but rejects badexample.com, since that host neither equals it nor ends with
     * .example.com.
     */
    private boolean isHostMatch(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.trim().toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        return h.equals(d) || h.endsWith("." + d);
    }
}
