/*
 * Callback delivering HandlerData together with a lightUrl string and an int version.
 */
package com.miterix.swsdk.callback;

import com.miterix.swsdk.bean.HandlerData;

public interface OnDeviceListener {
    void onDevice(HandlerData deviceData, String lightUrl, int version);
}
