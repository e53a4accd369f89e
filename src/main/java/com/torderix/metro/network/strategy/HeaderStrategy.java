/*
 * Supplies extra name-value headers that DefaultRequestInterceptor adds to outgoing requests.
 */
package com.torderix.metro.network.strategy;

import java.util.Map;

public interface HeaderStrategy {

    Map<String, String> getHeaderMap();
}
