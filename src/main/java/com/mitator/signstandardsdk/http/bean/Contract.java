/*
 * Data bean for one contract file that can travel between Android components through a Parcel. It
 * holds URLs, a path, a contract number, a nullable integer state, two string values and a
 * version. writeToParcel and the Parcel constructor must keep the same field order, which differs
 * from the declaration order; a change to one without the other mixes up the fields.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Contract implements Parcelable {
    private String fileUrl;
    private String filePath;
    private String contractNo;
    private Integer fileState;
    private String materialValue;
    private String originalValue;
    private String version;

    public Contract() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: filePath, fileUrl, contractNo,
     * materialValue, fileState, version, originalValue.
     */
    protected Contract(Parcel in) {
        filePath = in.readString();
        fileUrl = in.readString();
        contractNo = in.readString();
        materialValue = in.readString();
        // readValue with the Integer class loader restores the boxed value, so a null fileState
        // comes back as null rather than 0.
        fileState = (Integer) in.readValue(Integer.class.getClassLoader());
        version = in.readString();
        originalValue = in.readString();
    }

    public static final Creator<Contract> CREATOR = new Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel in) {
            return new Contract(in);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };

    public String getContractNo() {
        return contractNo;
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

    public String getMaterialValue() {
        return materialValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getVersion() {
        return version;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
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

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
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
        dest.writeString(filePath);
        dest.writeString(fileUrl);
        dest.writeString(contractNo);
        dest.writeString(materialValue);
        // writeValue is used instead of writeInt because fileState is a boxed Integer that may be
        // null.
        dest.writeValue(fileState);
        dest.writeString(version);
        dest.writeString(originalValue);
    }
}
