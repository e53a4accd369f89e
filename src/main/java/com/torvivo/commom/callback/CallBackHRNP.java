/*
 * Callback that takes no argument and returns a value of type T.
 */
package com.torvivo.commom.callback;

public interface CallBackHRNP<T>{

  public T callBack();
}
