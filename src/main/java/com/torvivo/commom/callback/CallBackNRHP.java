package com.torvivo.commom.callback;

/**
 *  有参返回无参
 * @param <T>
 */
public interface CallBackNRHP<T>{

  /**
   * Receives one T and returns nothing.
   */
  public void callBack(T t);
}
