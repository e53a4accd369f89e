package com.torvivo.router;

import java.util.Arrays;
import java.util.List;

/**
 * Query keys that steer the router and the page (not arguments handed back to a page).
 */
public class RouteConstant {
    public static final List<String> array = Arrays.asList(
            "_abs", "_op", "_in", "_tv", "_ntv", "_bbv", "_rv", "_im", "_ns", "_knbw", "_backup", "option", "url", "origin_url");
}
