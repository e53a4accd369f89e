/*
 * Callback that receives a parsed BdData relay record when one arrives.
 */
package com.miterix.swsdk.callback;

import com.miterix.swsdk.p2p.BdData;

public interface OnBdDataListener {
    void onBdData(BdData data);
}
