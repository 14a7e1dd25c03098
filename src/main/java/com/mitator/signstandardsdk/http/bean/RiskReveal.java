/*
 * Holds one risk disclosure document's text, material number, version, file path and URLs, plus
 * four Integer status codes whose meanings are listed in the field comment. Parcel transfer writes
 * and reads these ten fields in an order that differs from their declaration order. So the two
 * methods below must be kept in step with each other, not with the field list.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 风险揭示
 */
public class RiskReveal implements Parcelable {

    /**
     * content : 内容
     * materialValue : 素材编号
     * version : 版本编号
     * filePath : 文件地址
     * fileUrl : 文件url地址
     * fileState : 文件状态（1、已更新，2、不用更新）
     * isManagerRevealBook : 是否为管理人提供（1、是，2、否）
     * investorState : 投资人确认状态（0、始终显示，1、用户确认更新，2、取消更新）
     * plannerState : 管理人确认状态（1、用户确认更新，2、取消更新）
     * originalValue : 原文件url
     */

    private String content;
    private String materialValue;
    private String version;
    private String filePath;
    private String fileUrl;
    /**
     * Integer rather than int, so a status that was never set stays null instead of becoming 0,
     * which is a meaningful investorState value.
     */
    private Integer fileState;
    private Integer isManagerRevealBook;
    private Integer investorState;
    private Integer plannerState;
    private String originalValue;

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    public Integer getFileState() {
        return fileState;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Integer getInvestorState() {
        return investorState;
    }

    public Integer getIsManagerRevealBook() {
        return isManagerRevealBook;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public Integer getPlannerState() {
        return plannerState;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileState(Integer fileState) {
        this.fileState = fileState;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setInvestorState(Integer investorState) {
        this.investorState = investorState;
    }

    public void setIsManagerRevealBook(Integer isManagerRevealBook) {
        this.isManagerRevealBook = isManagerRevealBook;
    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public void setPlannerState(Integer plannerState) {
        this.plannerState = plannerState;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is filePath, fileUrl, content, materialValue, the four Integers, version,
        // originalValue; the Parcel constructor depends on this exact sequence.
        dest.writeString(this.filePath);
        dest.writeString(this.fileUrl);
        dest.writeString(this.content);
        dest.writeString(this.materialValue);
        // writeValue records a type tag with each Integer, so null survives the round trip;
        // writeInt would throw on a null Integer when unboxing it.
        dest.writeValue(this.fileState);
        dest.writeValue(this.isManagerRevealBook);
        dest.writeValue(this.investorState);
        dest.writeValue(this.plannerState);
        dest.writeString(this.version);
        dest.writeString(this.originalValue);
    }

    /**
     * Every field starts null, including the four status codes, which have no default.
     */
    public RiskReveal() {
    }

    /**
     * Mirrors writeToParcel step for step. A single swap, such as reading content before fileUrl,
     * would silently put the URL into content, since both are strings.
     */
    protected RiskReveal(Parcel in) {
        this.filePath = in.readString();
        this.fileUrl = in.readString();
        this.content = in.readString();
        this.materialValue = in.readString();
        // Passing Integer's class loader lets readValue rebuild the boxed value; the cast holds
        // because only an Integer or null was written at this position.
        this.fileState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isManagerRevealBook = (Integer) in.readValue(Integer.class.getClassLoader());
        this.investorState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.plannerState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.version = in.readString();
        this.originalValue = in.readString();
    }

    public static final Creator<RiskReveal> CREATOR = new Creator<RiskReveal>() {
        @Override
        public RiskReveal createFromParcel(Parcel source) {
            return new RiskReveal(source);
        }

        @Override
        public RiskReveal[] newArray(int size) {
            return new RiskReveal[size];
        }
    };
}
