/*
 * Sets up process-wide services once at startup: the static app reference, the HTTP client, the
 * route table, and the allow list for local pages that PageFactory receives.
 */
package com.torvivo.busapp.framework;

import android.app.Application;
import android.content.Context;

import com.torvivo.busapp.framework.fragment.layout.PageFactory;
import com.torvivo.commom.http.HttpManager;
import com.torvivo.router.route.XbRoute;
import com.torderix.metro.base.BaseApplication;

import org.apache.cordova.AllowList;

/**
 * Application of the hybrid shell: sets up the HTTP client, loads the router's route table and lets
 * the local pages open without a network before the first screen.
 */
public class EasySWApp extends BaseApplication {
    /** The route table in assets that XbRoute maps page urls to Activities with. */
    public static final String ROUTE_TABLE = "route_table.json";
    /** Pages that open without a network: the app's own pages under assets/www. */
    public static final String LOCAL_PAGES = "file:///android_asset/www/*";

    /**
     * Set in onCreate, so getContext returns null until the Application has been created.
     */
    public static Application app;

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        HttpManager.init(this);
        XbRoute.getInstance().initRouteTable(this, ROUTE_TABLE);
        AllowList localWhiteList = new AllowList();
        // The false flag leaves subdomains out of the entry; only URLs matching the asset pattern
        // pass.
        localWhiteList.addAllowListEntry(LOCAL_PAGES, false);
        PageFactory.setLocalWhiteList(localWhiteList);
    }
}
