/*
 * Holds a remote material file together with two content strings and passes them through an
 * Android Parcel. writeToParcel and the Parcel constructor handle the three fields in the same
 * order.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RevealBookEntity implements Parcelable {
    /**
     * Written with writeParcelable, so OssRemoteFile must itself implement Parcelable.
     */
    private OssRemoteFile materialValue;
    private String revealBookContent;
    private String revealBookContentStr;

    public RevealBookEntity() {
    }

    public OssRemoteFile getMaterialValue() {
        return materialValue;
    }

    public String getRevealBookContent() {
        return revealBookContent;
    }

    public String getRevealBookContentStr() {
        return revealBookContentStr;
    }

    public void setMaterialValue(OssRemoteFile materialValue) {
        this.materialValue = materialValue;
    }

    public void setRevealBookContent(String revealBookContent) {
        this.revealBookContent = revealBookContent;
    }

    public void setRevealBookContentStr(String revealBookContentStr) {
        this.revealBookContentStr = revealBookContentStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class and also handles null, and it passes the
        // flags on to the nested object.
        dest.writeParcelable(this.materialValue, flags);
        dest.writeString(this.revealBookContent);
        dest.writeString(this.revealBookContentStr);
    }

    protected RevealBookEntity(Parcel in) {
        // OssRemoteFile's class loader is needed to find that class when the object is rebuilt;
        // reads must follow the write order above.
        this.materialValue = in.readParcelable(OssRemoteFile.class.getClassLoader());
        this.revealBookContent = in.readString();
        this.revealBookContentStr = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RevealBookEntity> CREATOR = new Creator<RevealBookEntity>() {
        @Override
        public RevealBookEntity createFromParcel(Parcel source) {
            return new RevealBookEntity(source);
        }

        @Override
        public RevealBookEntity[] newArray(int size) {
            return new RevealBookEntity[size];
        }
    };
}
