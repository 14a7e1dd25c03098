package com.mitator.qarecordlib.http.framework;

/**
 * 视频服务统一返回格式
 */
public class HttpVideoResult<T, A> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
