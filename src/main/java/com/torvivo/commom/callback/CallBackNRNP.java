/*
 * Callback that takes no argument and returns nothing.
 */
package com.torvivo.commom.callback;

/**
 * 无参返回无参
 */
public interface CallBackNRNP  {


  public  void callBack();

}
