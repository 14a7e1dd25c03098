/*
 * Describes a change in a product's risk level: the current and new levels as strings, the change
 * time as a long, a prompt text and an int flag for whether a change happened. Parcelable support
 * writes these five fields and reads them back in one fixed order.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RiskChangeEntity implements Parcelable {

    private String productRiskLevel;
    private String newProductRisk;
    /**
     * A primitive long, so it defaults to 0 when unset and is parcelled with writeLong.
     */
    private long productRiskChangeDate;
    private String promptContent;

    /**
     * An int flag rather than a boolean; no code here checks its value, and it defaults to 0.
     */
    private int isProductRiskChange;

    public int getIsProductRiskChange() {
        return isProductRiskChange;
    }

    public String getNewProductRisk() {
        return newProductRisk;
    }

    public long getProductRiskChangeDate() {
        return productRiskChangeDate;
    }

    public String getProductRiskLevel() {
        return productRiskLevel;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public void setIsProductRiskChange(int isProductRiskChange) {
        this.isProductRiskChange = isProductRiskChange;
    }

    public void setNewProductRisk(String newProductRisk) {
        this.newProductRisk = newProductRisk;
    }

    public void setProductRiskChangeDate(long productRiskChangeDate) {
        this.productRiskChangeDate = productRiskChangeDate;
    }

    public void setProductRiskLevel(String productRiskLevel) {
        this.productRiskLevel = productRiskLevel;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public RiskChangeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, with the int flag first. The
        // constructor below must read in exactly this order, or a string would be read where an
        // int was written.
        dest.writeInt(this.isProductRiskChange);
        dest.writeString(this.productRiskLevel);
        dest.writeString(this.newProductRisk);
        dest.writeLong(this.productRiskChangeDate);
        dest.writeString(this.promptContent);
    }

    /**
     * Mirrors writeToParcel step by step: int, string, string, long, string.
     */
    protected RiskChangeEntity(Parcel in) {
        this.isProductRiskChange = in.readInt();
        this.productRiskLevel = in.readString();
        this.newProductRisk = in.readString();
        this.productRiskChangeDate = in.readLong();
        this.promptContent = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RiskChangeEntity> CREATOR = new Creator<RiskChangeEntity>() {
        @Override
        public RiskChangeEntity createFromParcel(Parcel source) {
            return new RiskChangeEntity(source);
        }

        @Override
        public RiskChangeEntity[] newArray(int size) {
            return new RiskChangeEntity[size];
        }
    };
}
