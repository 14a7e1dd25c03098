/*
 * Parcelable pair of an error code and a message text, so it can travel in an Intent or Bundle.
 * writeToParcel writes the code and then the text. The Parcel constructor reads them back in the
 * same order, and Android rebuilds instances through the static CREATOR field.
 */
package com.mitator.frame4open.http.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异常处理模型
 */
public class ResponseExceptionEventArgs implements Parcelable {
    /**
     * 错误码
     */
    private int errCode;

    /**
     * 提示信息
     */
    private String tips;

    /**
     * 错误处理请求
     */
    public ResponseExceptionEventArgs(int errCode, String tips) {
        this.errCode = errCode;
        this.tips = tips;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getTips() {
        return tips;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, or the fields come back
        // shifted or corrupt.
        dest.writeInt(this.errCode);
        dest.writeString(this.tips);
    }

    protected ResponseExceptionEventArgs(Parcel in) {
        this.errCode = in.readInt();
        this.tips = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling, so it must stay public,
     * static and named as it is.
     */
    public static final Creator<ResponseExceptionEventArgs> CREATOR = new Creator<ResponseExceptionEventArgs>() {
        @Override
        public ResponseExceptionEventArgs createFromParcel(Parcel source) {
            return new ResponseExceptionEventArgs(source);
        }

        @Override
        public ResponseExceptionEventArgs[] newArray(int size) {
            return new ResponseExceptionEventArgs[size];
        }
    };
}
