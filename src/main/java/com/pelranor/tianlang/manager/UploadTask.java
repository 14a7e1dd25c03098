/*
 * Runnable holding everything one upload needs. run builds the request through HttpHelper and
 * passes an UploadCallback that points back to this task, which is how HttpManager later receives
 * the task's url, callback and headers. The fields use raw Map and List types, so element types
 * are not checked at compile time.
 */
package com.pelranor.tianlang.manager;

import com.pelranor.tianlang.frame.http.HttpHelper;

import java.util.List;
import java.util.Map;

import org.codeandmagic.promise.impl.DeferredObject;

class UploadTask implements Runnable {

    /**
     * 所属的HttpManager对象
     */
    final HttpManager manager;

    final String url; // 提交地址
    final Map params; // 请求参数
    final List files; // 要上传的文件对象
    final DeferredObject callback; // 上层回调类
    final Map headers; // 头信息

    UploadTask(HttpManager manager, String url, Map params, List files, DeferredObject callback, Map headers) {
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.files = files;
        this.callback = callback;
        this.headers = headers;
    }

    /**
     * 核心上传实现处理
     */
    @Override
    public void run() {
        // Only the url, params and files go into the request; the headers reach HttpManager only
        // through the success path of UploadCallback.
        HttpHelper.obtain().addUrl(url).addParams(params).addFiles(files).doUpload(new UploadCallback(this));
    }
}
