/*
 * Callback invoked with a BleMessage each time one is reported found.
 */
package com.miterix.swsdk.callback;

import com.miterix.swsdk.ble.BleMessage;

public interface OnBleFoundListener {
    void onBleFound(BleMessage bleMessage);
}
