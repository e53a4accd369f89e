/*
 * Callback holding work meant to run on the UI thread.
 */
package com.torvivo.commom.task;

public interface UiTask<T> {
    void doOnUIThread();
}
