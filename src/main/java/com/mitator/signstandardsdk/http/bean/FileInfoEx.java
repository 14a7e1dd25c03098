/*
 * Parcelable bean for one file entry: a name, URL, id, a file type and two integer states. The
 * Parcel constructor, readFromParcel and writeToParcel all use the order fileName, fileUrl, state,
 * fileType, riskState, fileId, which differs from the declaration order; all three must change
 * together.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfoEx implements Parcelable{

    private String fileName;
    /**
     * The int fields default to 0 when never set, and they are written with writeInt, so they
     * cannot carry null.
     */
    private int fileType;
    private String fileUrl;
    private String fileId;

    private int riskState;
    private int state;

    public FileInfoEx() {
    }

    /**
     * Builds a new instance from a Parcel, reading in the same order that writeToParcel writes.
     */
    protected FileInfoEx(Parcel in) {
        fileName = in.readString();
        fileUrl = in.readString();
        state = in.readInt();
        fileType = in.readInt();
        riskState = in.readInt();
        fileId = in.readString();
    }

    public static final Creator<FileInfoEx> CREATOR = new Creator<FileInfoEx>() {
        @Override
        public FileInfoEx createFromParcel(Parcel in) {
            return new FileInfoEx(in);
        }

        @Override
        public FileInfoEx[] newArray(int size) {
            return new FileInfoEx[size];
        }
    };

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getRiskState() {
        return riskState;
    }

    public int getState() {
        return state;
    }

    /**
     * Fills an existing instance from a Parcel using the same order as the constructor, so one
     * object can be refilled instead of creating another.
     */
    public void readFromParcel(Parcel source) {
        fileName = source.readString();
        fileUrl = source.readString();
        state = source.readInt();
        fileType = source.readInt();
        riskState = source.readInt();
        fileId = source.readString();
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setRiskState(int riskState) {
        this.riskState = riskState;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileUrl);
        dest.writeInt(state);
        dest.writeInt(fileType);
        dest.writeInt(riskState);
        dest.writeString(fileId);
    }
}
