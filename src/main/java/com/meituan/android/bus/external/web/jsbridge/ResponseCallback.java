/*
 * Receives the reply string that a handler sends back for one bridge call.
 */
package com.meituan.android.bus.external.web.jsbridge;

public interface ResponseCallback {
    void onResult(String data);
}
