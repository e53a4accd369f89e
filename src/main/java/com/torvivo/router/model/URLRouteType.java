/*
 * Route kind telling native screens apart from pages shown in a web view.
 */
package com.torvivo.router.model;

/**
 * @Description: URL路由类型
 */
public enum URLRouteType {
    WEBVIEW,
    NATIVE;
}
