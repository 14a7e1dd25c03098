/*
 * Describes a file in remote storage by bucket, object key and URL, plus extras: page count, file
 * name and id, material code and name, a signed PDF path and an operation number. fastjson output
 * skips the three fields marked serialize = false. The Parcel path carries all ten fields in one
 * fixed order, so those three survive passing between Android components but are left out of
 * fastjson output.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * OSS 远程文件服务对象
 */
public class OssRemoteFile implements Parcelable {
    /**
     * bucket名称
     */
    private String bucketName;
    /**
     * objectKey
     */
    private String objectKey;
    /**
     * 远程链接
     */
    private String url;
    //PDF文档总页数
    @JSONField(serialize = false)//序列化忽略
    private Integer pdfPage;

    /**
     * Like pdfPage, left out of fastjson serialization, but still written to and read from the
     * Parcel.
     */
    @JSONField(serialize = false)//序列化忽略
    private String fileName;
    @JSONField(serialize = false)//序列化忽略
    private Integer fileId;

    /**
     * Serialized by fastjson as usual, unlike the three fields above it.
     */
    private String materialCode;

    private String materialName;

    private String signedPdfPath;

    private String operationNo;






    public String getBucketName() {
        return bucketName;
    }

    public Integer getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Integer getPdfPage() {
        return pdfPage;
    }

    public String getUrl() {
        return url;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPdfPage(Integer pdfPage) {
        this.pdfPage = pdfPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OssRemoteFile() {
    }

    /**
     * Sets only the storage location and page count; url and every other field stay null.
     */
    public OssRemoteFile(String bucketName, String objectKey,
                         Integer pdfPage) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.pdfPage = pdfPage;
    }

    /**
     * Sets only the link; bucketName, objectKey and the rest stay null.
     */
    public OssRemoteFile(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bucketName);
        dest.writeString(this.objectKey);
        dest.writeString(this.url);
        // Uses writeValue, not writeInt, so a null Integer round-trips as null; the constructor
        // below reads it back with readValue and Integer's class loader.
        dest.writeValue(this.pdfPage);
        dest.writeString(this.fileName);
        dest.writeValue(this.fileId);
        dest.writeString(this.materialCode);
        dest.writeString(this.materialName);
        dest.writeString(this.signedPdfPath);
        dest.writeString(this.operationNo);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or every later value shifts.
     */
    protected OssRemoteFile(Parcel in) {
        this.bucketName = in.readString();
        this.objectKey = in.readString();
        this.url = in.readString();
        this.pdfPage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fileName = in.readString();
        this.fileId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.materialCode = in.readString();
        this.materialName = in.readString();
        this.signedPdfPath = in.readString();
        this.operationNo = in.readString();
    }

    public static final Creator<OssRemoteFile> CREATOR = new Creator<OssRemoteFile>() {
        @Override
        public OssRemoteFile createFromParcel(Parcel source) {
            return new OssRemoteFile(source);
        }

        @Override
        public OssRemoteFile[] newArray(int size) {
            return new OssRemoteFile[size];
        }
    };
}
