/*
 * Describes one file attached to a visit: ids, order id, material code, material value, name, URL
 * and description. It also holds an OssRemoteFile built by parsing the JSON text in materialValue.
 * The OssRemoteFile getter and setter both reparse materialValue and store the result, and
 * writeToParcel sends that stored result. queryData is only filled by the Parcel constructor and
 * written back by writeToParcel.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

@SuppressWarnings("unused")
public class VisitFileInfoEntity implements Parcelable {

    private int fileId;
    private int visitId;
    /**
     * A boxed Long so it can be null, which is why it goes through writeValue and readValue.
     */
    private Long orderId;
    private String materialCode;
    /**
     * JSON text that getOssRemoteFile and setOssRemoteFile parse into an OssRemoteFile.
     */
    private String materialValue;
    private String fileName;
    private String url;
    private String description;
    /**
     * Holds the result of the last parse of materialValue. writeToParcel sends it as it stands, so
     * it reflects materialValue only as of that parse.
     */
    private OssRemoteFile ossRemoteFile;

    /**
     * Has no getter or setter; only the Parcel constructor sets it.
     */
    private String queryData;

    public VisitFileInfoEntity() {
    }

    public String getDescription() {
        return description;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * Each call parses again and assigns the result to the field as a side effect, so the object
     * returned is new on every call.
     */
    public OssRemoteFile getOssRemoteFile() {
        // always parsed from the JSON in materialValue
        return ossRemoteFile = JSON.parseObject(materialValue, OssRemoteFile.class);
    }

    public String getUrl() {
        return url;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * The argument is not stored. The field is set by parsing the current materialValue, so
     * setMaterialValue must be called first for this to have any effect.
     */
    public void setOssRemoteFile(OssRemoteFile ossRemoteFile) {
        this.ossRemoteFile = JSON.parseObject(materialValue, OssRemoteFile.class);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // queryData comes first; the constructor reads the fields in this same sequence.
        dest.writeString(this.queryData);
        dest.writeInt(this.fileId);
        dest.writeInt(this.visitId);
        // writeValue keeps a null order id distinct from any number.
        dest.writeValue(this.orderId);
        dest.writeString(this.materialCode);
        dest.writeString(this.materialValue);
        dest.writeString(this.fileName);
        dest.writeString(this.url);
        dest.writeString(this.description);
        // Writes the stored parse result, which is null if neither getOssRemoteFile nor
        // setOssRemoteFile has run.
        dest.writeParcelable(this.ossRemoteFile, flags);
    }

    protected VisitFileInfoEntity(Parcel in) {
        this.queryData = in.readString();
        this.fileId = in.readInt();
        this.visitId = in.readInt();
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.materialCode = in.readString();
        this.materialValue = in.readString();
        this.fileName = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.ossRemoteFile = in.readParcelable(OssRemoteFile.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<VisitFileInfoEntity> CREATOR = new Creator<VisitFileInfoEntity>() {
        @Override
        public VisitFileInfoEntity createFromParcel(Parcel source) {
            return new VisitFileInfoEntity(source);
        }

        @Override
        public VisitFileInfoEntity[] newArray(int size) {
            return new VisitFileInfoEntity[size];
        }
    };
}
