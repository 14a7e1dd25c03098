/*
 * Describes one document entry of a contract: a file type, an optional supplement record with its
 * material file, the main material file, and risk notice change data. It travels between Android
 * components as a Parcelable, writing boxed numbers with writeValue and nested objects with
 * writeParcelable. The parcel constructor must read fields in the same sequence that writeToParcel
 * writes them, which differs from the declaration order.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractEntity implements Parcelable {
    public static final Parcelable.Creator<ContractEntity> CREATOR = new Parcelable.Creator<ContractEntity>() {
        @Override
        public ContractEntity createFromParcel(Parcel source) {
            return new ContractEntity(source);
        }

        @Override
        public ContractEntity[] newArray(int size) {
            return new ContractEntity[size];
        }
    };
    /**
     * fileType : 1
     * materialValue : 合同文件
     * riskChange : {"applyId":7,"applyResult":1,"applyType":2,"orignBusinessId":1,"orignBusinessNo":"KD2603016359766","orignBusinessType":2,"relateBusinessId":81,"relateBusinessNo":"LI714516098917974","relateBusinessStatus":0,"relateBusinessType":"6"}
     * supplementId : 19
     * supplementMaterialValue : {"fileName":"葫芦1.jpeg","state":1,"uuid":"14006","visitId":3}
     * supplementType : 1
     */
    //文件类型 1-未签名文件；2-合同文件
    private Integer fileType;

    /**
     * supplementId is a Long, so readValue in the parcel constructor casts it back to Long;
     * changing its type means changing that cast too.
     */
    public Long getSupplementId() {
        return supplementId;
    }

    public void setSupplementId(Long supplementId) {
        this.supplementId = supplementId;
    }

    //签署合同业务编号
    private Long supplementId;
    //补签资料实体
    private OssRemoteFile supplementMaterialValue;
    //补签类型
    private Integer supplementType;
    //资料值
    private OssRemoteFile materialValue;
    //风险告知书变更信息
    private RiskChangeEntity riskChange;

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public OssRemoteFile getMaterialValue() {
        return materialValue;
    }

    public void setMaterialValue(OssRemoteFile materialValue) {
        this.materialValue = materialValue;
    }

    public RiskChangeEntity getRiskChange() {
        return riskChange;
    }

    public void setRiskChange(RiskChangeEntity riskChange) {
        this.riskChange = riskChange;
    }

    public OssRemoteFile getSupplementMaterialValue() {
        return supplementMaterialValue;
    }

    public void setSupplementMaterialValue(OssRemoteFile supplementMaterialValue) {
        this.supplementMaterialValue = supplementMaterialValue;
    }

    public Integer getSupplementType() {
        return supplementType;
    }

    public void setSupplementType(Integer supplementType) {
        this.supplementType = supplementType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three boxed numbers come first, then the three nested objects; the nested ones may be
        // null, since writeParcelable records a null marker that readParcelable turns back into
        // null.
        dest.writeValue(this.fileType);
        dest.writeValue(this.supplementId);
        dest.writeValue(this.supplementType);
        dest.writeParcelable(this.materialValue, flags);
        dest.writeParcelable(this.supplementMaterialValue, flags);
        dest.writeParcelable(this.riskChange, flags);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public ContractEntity() {
    }

    /**
     * Each readParcelable uses the class loader of the expected type so that type's CREATOR can be
     * found; swapping two of these lines would hand one type's bytes to another's reader.
     */
    protected ContractEntity(Parcel in) {
        this.fileType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplementId = (Long) in.readValue(Long.class.getClassLoader());
        this.supplementType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.materialValue = in.readParcelable(OssRemoteFile.class.getClassLoader());
        this.supplementMaterialValue = in.readParcelable(OssRemoteFile.class.getClassLoader());
        this.riskChange = in.readParcelable(RiskChangeEntity.class.getClassLoader());
    }
}
