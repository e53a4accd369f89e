/*
 * Unchecked exception carrying an optional error code and the name of the failing api alongside
 * the message.
 */
package com.torderix.metro.network.exception;

/**
 * 接口异常基类：code 为接口错误码，api 为出错的接口。
 * Unchecked, so that one thrown by the response interceptor passes the request interceptor's
 * catch of IOException and reaches the error consumer with its own type and code.
 */
public class ApiException extends RuntimeException {
    private String code;
    /**
     * code stays null with the one-argument constructor, and api stays null until setApi is
     * called.
     */
    private String api;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }
}
