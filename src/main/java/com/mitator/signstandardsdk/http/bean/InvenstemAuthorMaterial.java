/*
 * Holds one user-submitted material record with its category, code, name, raw value string, audit
 * state and failure reason, ids and timestamps, plus a separately set OssRemoteFile. The value
 * string is kept as text; getImageUrl parses such text with fastjson to get a file URL on demand.
 * The object moves between Android components as a Parcelable, with writeToParcel and the parcel
 * constructor sharing one field order.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

public class InvenstemAuthorMaterial implements Parcelable {
    public static final Creator<InvenstemAuthorMaterial> CREATOR = new Creator<InvenstemAuthorMaterial>() {
        @Override
        public InvenstemAuthorMaterial createFromParcel(Parcel source) {
            return new InvenstemAuthorMaterial(source);
        }

        @Override
        public InvenstemAuthorMaterial[] newArray(int size) {
            return new InvenstemAuthorMaterial[size];
        }
    };
    /**
     * auditFailure :
     * auditState : 2
     * created : 1576554810000
     * materialCategory : 1000
     * materialCode : imgCertificate
     * materialName : 证件照
     * materialValue : {"uuid":"1602","
     * fileName":"1576584según╔╧(2)_╗╣╧рро┼.jpeg","state":2,"unqueId":1602}
     * queryData : 1602
     * updated : 1576569453000
     * userId : 279
     * userMaterialId : 1583
     */
    //不通过原因
    private String auditFailure;
    //审核状态 1-待审核；2-已审核
    private Integer auditState;
    //创建时间
    private Long created;
    //分类编号
    private String materialCategory;
    //分类编号
    private String materialCode;
    //分类名称
    private String materialName;
    //资料值 B类选择框（{"key":"aa","value":"dd"}）C类图片（{"url":"http://","uuid":"","name":"","state":},）
    private String materialValue;
    //查询参数
    private String queryData;
    //修改时间
    private Long updated;
    //用户编号
    private Integer userId;
    //用户资料编号
    private Integer userMaterialId;

    /**
     * ossRemoteFile is set only through its setter or the parcel; nothing here derives it from
     * materialValue, so the two can differ.
     */
    public OssRemoteFile getOssRemoteFile() {
        return ossRemoteFile;
    }

    public void setOssRemoteFile(OssRemoteFile ossRemoteFile) {
        this.ossRemoteFile = ossRemoteFile;
    }

    private OssRemoteFile ossRemoteFile;

    public String getAuditFailure() {
        return auditFailure;
    }

    public void setAuditFailure(String auditFailure) {
        this.auditFailure = auditFailure;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    /**
     * Parses its argument, not the materialValue field, as JSON into an OssRemoteFile and returns
     * that object's URL; pass getMaterialValue() to read this record's own image. Text that is not
     * valid JSON makes fastjson throw, and input that parses to null leads to a
     * NullPointerException on getUrl.
     */
    public String getImageUrl(String materialValue) {
        return JSON.parseObject(materialValue,OssRemoteFile.class).getUrl();

    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public String getQueryData() {
        return queryData;
    }

    public void setQueryData(String queryData) {
        this.queryData = queryData;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserMaterialId() {
        return userMaterialId;
    }

    public void setUserMaterialId(Integer userMaterialId) {
        this.userMaterialId = userMaterialId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString and boxed numbers through writeValue, each of which
        // accepts null; the order starts with queryData and differs from the declaration order.
        dest.writeString(this.queryData);
        dest.writeValue(this.created);
        dest.writeValue(this.updated);
        dest.writeValue(this.userMaterialId);
        dest.writeValue(this.userId);
        dest.writeString(this.materialCategory);
        dest.writeString(this.materialCode);
        dest.writeString(this.materialValue);
        dest.writeValue(this.auditState);
        dest.writeString(this.auditFailure);
        dest.writeString(this.materialName);
        // Written last with writeParcelable, which stores a null marker when no file is set.
        dest.writeParcelable(this.ossRemoteFile, flags);
    }

    public InvenstemAuthorMaterial() {
    }

    /**
     * Mirrors writeToParcel line for line; any field added there must be read here at the same
     * position, or every later field would be read from the wrong slot.
     */
    protected InvenstemAuthorMaterial(Parcel in) {
        this.queryData = in.readString();
        this.created = (Long) in.readValue(Long.class.getClassLoader());
        this.updated = (Long) in.readValue(Long.class.getClassLoader());
        this.userMaterialId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.materialCategory = in.readString();
        this.materialCode = in.readString();
        this.materialValue = in.readString();
        this.auditState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.auditFailure = in.readString();
        this.materialName = in.readString();
        // Uses OssRemoteFile's class loader so its CREATOR can be located when the parcel is read.
        this.ossRemoteFile = in.readParcelable(OssRemoteFile.class.getClassLoader());
    }
}
