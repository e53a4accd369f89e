/*
 * Gson mapping of one route: a URL paired with its target class name.
 */
package com.torderix.router.entity;

import com.google.gson.annotations.SerializedName;

public class RouteClassInfo {
    @SerializedName("url")
    public String url;
    @SerializedName("aclass")
    public String activityClass;
}
