/*
 * Receives the outcome of a navigation call: the route was found and started, or it was lost.
 */
package com.torderix.router;

import com.torderix.router.entity.RouteInfo;

public interface NavigationCallback {
    void onFound(RouteInfo info);

    void onLost(RouteInfo info);
}
