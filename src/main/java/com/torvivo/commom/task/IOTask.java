/*
 * Callback for work meant for an I/O thread; it may throw MalformedURLException.
 */
package com.torvivo.commom.task;

import java.net.MalformedURLException;

public interface IOTask<T> {
    void doOnIOThread() throws MalformedURLException;


}
