/*
 * Holds one stored object's bucket name, object key, URL and int state, and moves them across
 * Android Parcels. writeToParcel, the Parcel constructor and readFromParcel all use the same
 * order: three strings, then one int.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderVisitEntity implements Parcelable {

    private String bucketName;
    private String objectKey;
    private String url;
    /**
     * Primitive int, so an instance built with the no-arg constructor reports 0 until setState is
     * called.
     */
    private int state;

    public OrderVisitEntity() {

    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Refills an existing instance in place, the same way the Parcel constructor does. It must
     * read in the order writeToParcel wrote, or the strings and the int land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.bucketName = source.readString();
        this.objectKey = source.readString();
        this.url = source.readString();
        this.state = source.readInt();
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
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
        dest.writeInt(this.state);
    }

    protected OrderVisitEntity(Parcel in) {
        this.bucketName = in.readString();
        this.objectKey = in.readString();
        this.url = in.readString();
        this.state = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates, so every slot
     * starts null.
     */
    public static final Creator<OrderVisitEntity> CREATOR = new Creator<OrderVisitEntity>() {
        @Override
        public OrderVisitEntity createFromParcel(Parcel source) {
            return new OrderVisitEntity(source);
        }

        @Override
        public OrderVisitEntity[] newArray(int size) {
            return new OrderVisitEntity[size];
        }
    };
}
