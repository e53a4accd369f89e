/*
 * Carries an error code and message as a bean that fastjson can write and read.
 */
package com.torvivo.busapp.framework.cordova;

/**
 * Error payload sent to the page through a plugin's error callback, as JSON {"code":..,"msg":..}.
 */
public class FailedResponse {
    public static final FailedResponse USER_CANCEL_ERROR = new FailedResponse("USER_CANCEL", "用户取消");

    private String code;
    private String msg;

    /**
     * The empty constructor and the setters let a JSON parser build an instance field by field.
     */
    public FailedResponse() {
    }

    public FailedResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
