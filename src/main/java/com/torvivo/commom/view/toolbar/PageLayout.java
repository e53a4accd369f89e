/*
 * Holds a page description mapped from JSON by fastjson under the keys style, toolbar, menubar,
 * tabhost, webView and addToBackStack, combining nested layout objects for each part of the page.
 * Its fields are read and written only through plain getters and setters.
 */
package com.torvivo.commom.view.toolbar;

import com.alibaba.fastjson.annotation.JSONField;

public class PageLayout {
    /**
     * JSONField binds each field to the JSON key named here during fastjson parsing and
     * serialization.
     */
    @JSONField(name="style")
    private String style;
    @JSONField(name = "toolbar")
    private ToolbarLayout toolbar;
    @JSONField(name = "menubar")
    private MenubarLayout menubar;
    @JSONField(name = "tabhost")
    private TabhostLayout tabhost;
    /**
     * The key is camel-cased as "webView", so a differently cased key in the input is not bound.
     */
    @JSONField(name = "webView")
    private WebViewLayout webView;
    /**
     * Stays false when the key is absent from the JSON.
     */
    @JSONField(name = "addToBackStack")
    private boolean addToBackStack=false;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ToolbarLayout getToolbar() {
        return toolbar;
    }

    public void setToolbar(ToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    public MenubarLayout getMenubar() {
        return menubar;
    }

    public void setMenubar(MenubarLayout menubar) {
        this.menubar = menubar;
    }

    public TabhostLayout getTabhost() {
        return tabhost;
    }

    public void setTabhost(TabhostLayout tabhost) {
        this.tabhost = tabhost;
    }

    public WebViewLayout getWebView() {
        return webView;
    }

    public void setWebView(WebViewLayout webView) {
        this.webView = webView;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    public void parse(){

    }
}
