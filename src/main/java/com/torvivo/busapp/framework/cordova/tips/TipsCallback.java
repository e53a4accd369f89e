/*
 * Single-method callback interface whose only member is close().
 */
package com.torvivo.busapp.framework.cordova.tips;

public interface TipsCallback {
    void close();
}
