/*
 * Supplies no extra request headers: getHeaderMap always returns the same map, which starts empty
 * and is never filled here.
 */
package com.torderix.metro.network.strategy.impl;

import com.torderix.metro.network.strategy.HeaderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 常规请求头拼装策略
 */
public class DefaultHeaderStrategy implements HeaderStrategy {

    private Map<String,String> headerMap = new HashMap<>();

    @Override
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }
}
