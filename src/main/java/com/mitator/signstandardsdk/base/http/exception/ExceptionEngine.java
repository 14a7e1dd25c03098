package com.mitator.signstandardsdk.base.http.exception;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 异常统一转换：业务异常原样返回，其他异常转换为带错误码的ApiException
 */
public class ExceptionEngine {

    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 2;

    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 3;

    public static Throwable analysisExcetpion(Throwable e) {
        if (e instanceof ResultException) {
            return e;
        }
        if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code(), "网络错误");
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR, "网络错误");
        }
        if (e instanceof JSONException) {
            return new ApiException(e, PARSE_ERROR, "解析错误");
        }
        return new ApiException(e, ResultException.API_EXCEPTION_UNKNOWN, "未知错误");
    }
}
