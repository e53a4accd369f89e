package com.torvivo.commom.view.toolbar;

import android.net.Uri;

import com.torvivo.router.RouteConstant;

import java.util.List;

/**
 * The query keys of a page url that set up its page rather than being data for it:
 * _tv title bar visible, _bbv back button visible, _ntv menu bar visible, _rv pull-to-refresh,
 * _abs kept in the back stack.
 */
public class URLParmeter {
    public static final List<String> array = RouteConstant.array;

    /** Applies the url's page keys to the layout (made if null) and returns it. */
    public static PageLayout mergePageLayout(Uri uri, PageLayout pageLayout) {
        if (pageLayout == null) {
            pageLayout = new PageLayout();
        }
        String tv = uri.getQueryParameter("_tv");
        String bbv = uri.getQueryParameter("_bbv");
        if (tv != null || bbv != null) {
            if (pageLayout.getToolbar() == null) {
                pageLayout.setToolbar(new ToolbarLayout());
            }
            if (tv != null) {
                pageLayout.getToolbar().setVisible(Boolean.parseBoolean(tv));
            }
            if (bbv != null) {
                pageLayout.getToolbar().setBackVisible(Boolean.parseBoolean(bbv));
            }
        }
        String ntv = uri.getQueryParameter("_ntv");
        if (ntv != null && pageLayout.getMenubar() != null) {
            pageLayout.getMenubar().setVisible(Boolean.parseBoolean(ntv));
        }
        String rv = uri.getQueryParameter("_rv");
        if (rv != null && pageLayout.getWebView() != null) {
            pageLayout.getWebView().setRefresh(Boolean.parseBoolean(rv));
        }
        String abs = uri.getQueryParameter("_abs");
        if (abs != null) {
            pageLayout.setAddToBackStack(Boolean.parseBoolean(abs));
        }
        return pageLayout;
    }
}
