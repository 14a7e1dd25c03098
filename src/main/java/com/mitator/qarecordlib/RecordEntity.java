/*
 * Carries the parameters of one recording session (serial number, order number, dialogue entries
 * and optional watermark text) and parcels them, so startRecord can place the whole object in an
 * Intent extra. Fields are written as serialNo, ttdOrderNo, talkings, then watermarkStr. The
 * Parcel constructor and readFromParcel must both read in that same order, or the later fields
 * pick up the wrong data.
 */
package com.mitator.qarecordlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:录屏参数
 */
public class RecordEntity implements Parcelable {

    /***
     * 会话流水号
     */
    private String serialNo = "";
    /**
     * 订单号
     */
    private String ttdOrderNo = "";
    /**
     * 视频水印数据
     */
    private String watermarkStr = null;

    /**
     * Each element is parceled through QATalkingEntity's own writeToParcel. startRecord rejects a
     * null or empty array, and it also rejects any entry whose talking text is empty.
     */
    private QATalkingEntity[] talkings;

    public RecordEntity() {

    }

    public String getSerialNo() {
        return serialNo;
    }

    public QATalkingEntity[] getTalkings() {
        return talkings;
    }

    public String getTtdOrderNo() {
        return ttdOrderNo;
    }

    public String getWatermarkStr() {
        return watermarkStr;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTalkings(QATalkingEntity[] talkings) {
        this.talkings = talkings;
    }

    public void setTtdOrderNo(String ttdOrderNo) {
        this.ttdOrderNo = ttdOrderNo;
    }

    public void setWatermarkStr(String watermarkStr) {
        this.watermarkStr = watermarkStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serialNo);
        dest.writeString(this.ttdOrderNo);
        // Writes a length prefix and then each element; a null array is written as a marker, and
        // createTypedArray reads it back as null.
        dest.writeTypedArray(this.talkings, flags);
        dest.writeString(this.watermarkStr);
    }

    public void readFromParcel(Parcel source) {
        this.serialNo = source.readString();
        this.ttdOrderNo = source.readString();
        this.talkings = source.createTypedArray(QATalkingEntity.CREATOR);
        this.watermarkStr = source.readString();
    }

    protected RecordEntity(Parcel in) {
        this.serialNo = in.readString();
        this.ttdOrderNo = in.readString();
        this.talkings = in.createTypedArray(QATalkingEntity.CREATOR);
        this.watermarkStr = in.readString();
    }

    public static final Parcelable.Creator<RecordEntity> CREATOR = new Parcelable.Creator<RecordEntity>() {
        @Override
        public RecordEntity createFromParcel(Parcel source) {
            return new RecordEntity(source);
        }

        @Override
        public RecordEntity[] newArray(int size) {
            return new RecordEntity[size];
        }
    };
}
