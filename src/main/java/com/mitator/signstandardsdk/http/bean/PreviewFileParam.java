/*
 * Carries what a file preview screen is given: the remote object key and bucket name that locate
 * the file, plus the screen title and confirm button text. All four are plain strings that default
 * to null.
 */
package com.mitator.signstandardsdk.http.bean;

import java.io.Serializable;

/**
 * Relies on Java serialization, so all four fields are written, since none is transient or static.
 */
public class PreviewFileParam implements Serializable {


    /**
     * 文件远程对象
     */
    private String objectKey;
    /**
     * 远程bucket名称
     */
    private String bucketName;
    /**
     * 预览界面title
     */
    private String previewTitle;
    /**
     * 预览界面提交按钮title
     */
    private String confirmButtonTitle;

    public String getBucketName() {
        return bucketName;
    }


    public String getConfirmButtonTitle() {
        return confirmButtonTitle;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }


    public void setConfirmButtonTitle(String confirmButtonTitle) {
        this.confirmButtonTitle = confirmButtonTitle;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }
}
