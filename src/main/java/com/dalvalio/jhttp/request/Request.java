package com.dalvalio.jhttp.request;

import com.dalvalio.jhttp.callback.RequestCallback;

import java.util.Map;

/**
 * @Description 网络请求基类，在线程中执行 {@link #run()}，结果通过 {@link RequestCallback} 返回
 */
public abstract class Request implements Runnable {

    protected final String url;
    protected final RequestMethod method;
    protected final RequestCallback callback;
    protected Map<String, String> params;
    protected int readTimeout = 15000;
    protected int connectTimeout = 15000;
    protected String charset = "UTF-8";
    private boolean success;

    public Request(String url, RequestMethod method, RequestCallback callback) {
        this.url = url;
        this.method = method;
        this.callback = callback;
    }

    public Request(String url, RequestMethod method, RequestCallback callback, Map<String, String> params) {
        this(url, method, callback);
        this.params = params;
    }

    protected void setSuccess(boolean success) {
        this.success = success;
    }

    /** 结果为空 */
    protected void notifyEmptyResult() {
        setSuccess(false);
        callback.onError("empty result", 101);
    }
}
