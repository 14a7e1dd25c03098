/*
 * Wraps a single string, the address of the sales and service protocol document, so it can be
 * passed between Android components as a Parcelable.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 销售和服务协议
 */
public class SaleServiceAgreement implements Parcelable {

    /**
     * planner_manager_contrac风险揭示书销售协议地址
     */
    private String saleServiceProtocol;


    public SaleServiceAgreement() {
    }

    public String getSaleServiceProtocol() {
        return saleServiceProtocol;
    }

    public void setSaleServiceProtocol(String saleServiceProtocol) {
        this.saleServiceProtocol = saleServiceProtocol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the parcel; a null string is written as null and comes back as
        // null from readString.
        dest.writeString(this.saleServiceProtocol);
    }

    protected SaleServiceAgreement(Parcel in) {
        this.saleServiceProtocol = in.readString();
    }

    /**
     * Android's hook for rebuilding instances; newArray returns an array whose slots are all null.
     */
    public static final Creator<SaleServiceAgreement> CREATOR = new Creator<SaleServiceAgreement>() {
        @Override
        public SaleServiceAgreement createFromParcel(Parcel source) {
            return new SaleServiceAgreement(source);
        }

        @Override
        public SaleServiceAgreement[] newArray(int size) {
            return new SaleServiceAgreement[size];
        }
    };
}
