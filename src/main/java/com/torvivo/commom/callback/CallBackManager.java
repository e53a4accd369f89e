/*
 * Process-wide holder for one callback of each of four shapes: argument with result, result only,
 * argument only, and neither. Code registers a callback with a setter, and other code later
 * fetches it with the matching getter. Each slot keeps only the latest callback set, and its
 * getter returns null until then.
 */
package com.torvivo.commom.callback;

/**
 * 回调接口管理类
 */
public class CallBackManager {
  /**
   * 指定初始化
   */
  private static final CallBackManager ourInstance = new CallBackManager();

  /**
   * The fields are stored as raw types, so getters lose T and Q and callers must cast what
   * callBack returns.
   */
  private CallBackHRHP  callBackHRHP; //有参返回有参

  private CallBackHRNP  callBackHRNP; //无参返回有参

  private CallBackNRHP callBackNRHP;//有参返回无参

  private CallBackNRNP callBackNRNP;//无参返回无参

  public static CallBackManager getInstance() {
    return ourInstance;
  }

  private CallBackManager() {
  }

  public CallBackHRHP getCallBackHRHP() {
    return callBackHRHP;
  }

  public <T, Q> void setCallBackHRHP( CallBackHRHP<T, Q> callBackHRHP) {
    this.callBackHRHP = callBackHRHP;
  }

  public CallBackHRNP getCallBackHRNP() {
    return callBackHRNP;
  }

  public <T> void  setCallBackHRNP( CallBackHRNP<T> callBackHRNP) {
    this.callBackHRNP = callBackHRNP;
  }

  public CallBackNRHP getCallBackNRHP() {
    return callBackNRHP;
  }

  public  <T> void  setCallBackNRHP( CallBackNRHP<T> callBackNRHP) {
    this.callBackNRHP = callBackNRHP;
  }

  public CallBackNRNP getCallBackNRNP() {
    return callBackNRNP;
  }

  public void setCallBackNRNP( CallBackNRNP callBackNRNP) {
    this.callBackNRNP = callBackNRNP;
  }



}
