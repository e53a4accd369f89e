/*
 * Carries one navigation request. Router fills in the uri and the matched entry, and callers add
 * string extras and flags with chainable calls. navigation then hands the whole object back to
 * Router.
 */
package com.torderix.router.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.torderix.router.Router;

import java.util.Map;

/**
 * One navigation request built by {@link Router}: the matched uri and route entry, the uri's
 * query parameters, extras, intent flags and transition animations.
 */
public class RouteInfo {
    private Uri uri;
    private RouteClassInfo routeClassInfo;
    /**
     * Stays null until setBundleMaps is called.
     */
    private Map<String, String> bundleMaps;
    private final Bundle extras = new Bundle();
    /**
     * Holds -1 until withFlags is called; Router reads it through getFlags.
     */
    private int flags = -1;
    private int enterAnim;
    private int exitAnim;

    /**
     * Either argument may be null; newEmptyInstance passes null for both.
     */
    public RouteInfo(Uri uri, RouteClassInfo routeClassInfo) {
        this.uri = uri;
        this.routeClassInfo = routeClassInfo;
    }

    /**
     * An info that matched nothing: navigating it opens the 404 page.
     */
    public static RouteInfo newEmptyInstance() {
        return new RouteInfo(null, null);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public RouteClassInfo getRouteClass() {
        return routeClassInfo;
    }

    public void setRouteClassInfo(RouteClassInfo routeClassInfo) {
        this.routeClassInfo = routeClassInfo;
    }

    public Map<String, String> getBundleMaps() {
        return bundleMaps;
    }

    public void setBundleMaps(Map<String, String> bundleMaps) {
        this.bundleMaps = bundleMaps;
    }

    /**
     * Returns the live Bundle rather than a copy; withString writes into the same object, so
     * Router sees changes made either way.
     */
    public Bundle getExtras() {
        return extras;
    }

    public RouteInfo withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteInfo withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    /**
     * Hands this info to the Router singleton, so extras and flags must be set before this call.
     */
    public void navigation(Context context) {
        Router.getInstance().navigation(context, this, -1, null);
    }
}
