package com.torvivo.commom.callback;

/**
 * 有参返回有参
 * @param <T> 泛型指定后返回的时候自动转换
 */
public interface CallBackHRHP<T,Q> {


  /**
   * Takes one argument of type Q and returns a T.
   */
  public T callBack(Q t);

}
