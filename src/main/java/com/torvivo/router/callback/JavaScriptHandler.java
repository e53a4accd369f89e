package com.torvivo.router.callback;

/**
 * @Description: JavaScript回调处理
 */
public interface JavaScriptHandler {
    //回调返回参数， 以json形式返回 , 回调结果以json形式返回
    void handleJavaScript(final String method, final Object parameter);
}
