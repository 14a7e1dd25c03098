package com.mitator.frame4open.http.exception;

/**
 * 网络请求过程中的异常（网络、解析、服务器错误），带错误码和提示信息
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(displayMessage, throwable);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
