/*
 * Describes one supplementary file: version, local path, URL, type, an Integer state code,
 * material value and original value, and moves them across Android Parcels. writeToParcel and the
 * Parcel constructor both follow declaration order: four strings, then the state through
 * writeValue, then two more strings.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Supplement implements Parcelable {
    private String version;
    private String filePath;
    private String fileUrl;
    private String fileType;
    /**
     * Integer, not int, so a state that was never set stays null and is kept null through the
     * Parcel.
     */
    private Integer fileState;
    private String materialValue;
    private String originalValue;

    public String getFilePath() {
        return filePath;
    }

    public Integer getFileState() {
        return fileState;
    }

    public String getFileType() {
        return fileType;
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileState(Integer fileState) {
        this.fileState = fileState;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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
        dest.writeString(this.version);
        dest.writeString(this.filePath);
        dest.writeString(this.fileUrl);
        dest.writeString(this.fileType);
        // writeValue writes a type marker before the number, which lets null be written; the
        // matching readValue must sit at the same position on the read side.
        dest.writeValue(this.fileState);
        dest.writeString(this.materialValue);
        dest.writeString(this.originalValue);
    }

    /**
     * Every field starts null.
     */
    public Supplement() {
    }

    /**
     * Each read must match the write at the same position. The six strings cannot be told apart in
     * the parcel, so a misordered read fails silently instead of throwing.
     */
    protected Supplement(Parcel in) {
        this.version = in.readString();
        this.filePath = in.readString();
        this.fileUrl = in.readString();
        this.fileType = in.readString();
        this.fileState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.materialValue = in.readString();
        this.originalValue = in.readString();
    }

    public static final Creator<Supplement> CREATOR = new Creator<Supplement>() {
        @Override
        public Supplement createFromParcel(Parcel source) {
            return new Supplement(source);
        }

        @Override
        public Supplement[] newArray(int size) {
            return new Supplement[size];
        }
    };
}
