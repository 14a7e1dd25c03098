package com.mitator.signstandardsdk.base.http.exception;

/**
 * 网络请求过程中的异常（网络、解析、服务器错误），带错误码和提示信息
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(displayMessage, throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
