/*
 * Callback interface that hands an int array result to its caller.
 */
package com.miterix.swsdk.callback;

/**
 * 描述：用于返回整形
 */
public interface OnArrayListener {
    void onResult(int [] data);
}
