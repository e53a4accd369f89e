/*
 * Two-way result callback: one parsed value or one failure value.
 */
package com.torvivo.busapp.direct.net;

public interface NetCallback<T, Q> {

    void success(T t);

    void failure(Q t);


}
