package com.dalvalio.jhttp.callback;

/**
 * @Description 请求结果回调
 */
public interface RequestCallback {

    void onResult(String result, int code);

    void onError(String message, int code);
}
