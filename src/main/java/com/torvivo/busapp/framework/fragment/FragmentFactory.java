/*
 * Turns a page id into a displayable Fragment: PageFactory supplies a PageLayout, a protocol-less
 * web URL in it is rewritten to an absolute local path, and the layout's style string names a
 * class that is loaded by reflection. That class must implement LayoutFragment, and any failure or
 * mismatch yields a SimplePageFragment with an error layout instead.
 */
package com.torvivo.busapp.framework.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torvivo.app.XBApp;
import com.torvivo.busapp.framework.fragment.layout.PageFactory;
import com.torvivo.busapp.framework.resource.ResourceApi;
import com.torvivo.commom.view.toolbar.PageLayout;

import org.apache.cordova.LOG;

/**
 * 页面构造工厂
 */
public class FragmentFactory {
    private static final String HTTP_PAGE_STYLE = "com.torvivo.busapp.framework.fragment.SimplePageFragment";
    private static final String TAG = "FragmentFactory";
    private static final String DEFAULT_STYLE = "com.torvivo.busapp.framework.fragment.SimplePageFragment";
    /**
     * Created once, during class initialization, from XBApp.getContext(), and shared by every
     * build.
     */
    private static ResourceApi resourceApi = new ResourceApi(XBApp.getContext());

    private FragmentFactory() {

    }

    /**
     * 根据页面 id 构建 Fragment
     */
    public static Fragment build(String pageId) {
        PageLayout pageLayout = PageFactory.build(pageId);
        return buildFragment(pageLayout);
    }

    /**
     * 根据PageLayout 构建 Fragment
     */
    private static Fragment buildFragment(PageLayout pageLayout) {
        String style = pageLayout.getStyle();
        if (pageLayout.getWebView() != null) {
            if ( pageLayout.getWebView().getUrl() != null){
                String url = pageLayout.getWebView().getUrl();
                // 没有协议的地址按本地资源解析
                if (url.indexOf(":") < 0) {
                    String loadUrl = resourceApi.getAbsolutePath(url, null);
                    pageLayout.getWebView().setUrl(loadUrl);
                }
            }
        }
        try {


            // A missing style falls back to DEFAULT_STYLE and is also written back into the
            // layout, so later readers of the layout see the same class name.
            if (style == null) {
                style = DEFAULT_STYLE;
                pageLayout.setStyle(DEFAULT_STYLE);
            }
            Class<?> defType = LayoutFragment.class;
            // Class.forName throws for an unknown name, and newInstance needs an accessible
            // no-argument constructor; either failure lands in the catch block.
            Class<?> clazz = Class.forName(style);
            if (defType.isAssignableFrom(clazz)) {
                LayoutFragment layoutFragment = (LayoutFragment) clazz.newInstance();
                layoutFragment.setPageLayout(pageLayout);
                return layoutFragment.getFragment();
            } else {
                // 没有LayoutFragment 接口, 构建错误页面
                Log.e(TAG, "buildFragment invalid style:" + style);
                return buildErrorPage(String.format("INVALID_STYLE(%s):", style));
            }
        } catch (Exception e) {
            //反射创建出错，构建错误页面
            StringBuilder sb = new StringBuilder();
            sb.append("\n==================================");
            sb.append("\nFragment 构建失败");
            sb.append("\nStyle:").append(style);
            if (pageLayout.getWebView() != null) {
                sb.append("\nLOAD URL:").append(pageLayout.getWebView().getUrl());
            }
            LOG.e(TAG, sb.toString());
            LOG.e(TAG, "", e);
            sb.append("==================================");

        }
        // Reached only after an exception; %S upper-cases the whole argument, so the style appears
        // in capitals here, unlike the message built above.
        return buildErrorPage(String.format("INVALID_STYLE(%S)", style));
    }

    private static Fragment buildErrorPage(String message) {
        PageLayout pageLayout = PageFactory.createErrorPageLayout(message);
        SimplePageFragment fragment = new SimplePageFragment();
        fragment.setPageLayout(pageLayout);
        return fragment;
    }


}
