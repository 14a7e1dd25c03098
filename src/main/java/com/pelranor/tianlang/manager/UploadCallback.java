/*
 * Adapts the HTTP layer's CallBack for one UploadTask: failure and success go to the owning
 * HttpManager with the task's url and deferred callback, success also passes the headers, and
 * progress is only logged.
 */
package com.pelranor.tianlang.manager;

import com.pelranor.tianlang.frame.http.CallBack;
import com.pelranor.tianlang.utils.LogUtils;

class UploadCallback implements CallBack {

    /**
     * 上传任务
     */
    final UploadTask uploadTask;

    UploadCallback(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onFailure(Exception e) {
        uploadTask.manager.onRequestFailed(uploadTask.callback, uploadTask.url);
    }

    @Override
    public void onProgress(float total, float progress) {
        LogUtils.d("upload", "total=" + total + ",progress=" + progress);
    }

    @Override
    public void onSuccess(String jsonString) {
        uploadTask.manager.onRequestSucceeded(uploadTask.url, jsonString, uploadTask.callback, true, uploadTask.headers);
    }
}
