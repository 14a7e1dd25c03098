/*
 * Holds one dialogue entry, a prompt string plus its accepted answers, and flattens it to an
 * Android Parcel so it can travel inside RecordEntity through an Intent. The Parcel constructor,
 * readFromParcel and CREATOR all read fields in the same order that writeToParcel writes them.
 */
package com.mitator.qarecordlib;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 描述:对话数据Entity
 */
public class QATalkingEntity implements Parcelable {
    private String talkingStr;
    private String[] answers;


    public String[] getAnswers() {
        return answers;
    }

    public String getTalkingStr() {
        return talkingStr;
    }

    public void setAnswers(@NonNull String[] answers) {
        this.answers = answers;
    }

    public void setTalkingStr(String talkingStr) {
        this.talkingStr = talkingStr;
    }

    public QATalkingEntity(String talkingStr, String[] answers) {
        this.talkingStr = talkingStr;
        this.answers = answers;
    }
    public QATalkingEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.talkingStr);
        // A null answers array is written as a null marker, and createStringArray returns null for
        // it, so null survives the round trip.
        dest.writeStringArray(this.answers);
    }

    /**
     * Refills an existing object in place, so its read order must stay equal to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.talkingStr = source.readString();
        this.answers = source.createStringArray();
    }

    protected QATalkingEntity(Parcel in) {
        this.talkingStr = in.readString();
        this.answers = in.createStringArray();
    }

    public static final Parcelable.Creator<QATalkingEntity> CREATOR = new Parcelable.Creator<QATalkingEntity>() {
        @Override
        public QATalkingEntity createFromParcel(Parcel source) {
            return new QATalkingEntity(source);
        }

        @Override
        public QATalkingEntity[] newArray(int size) {
            return new QATalkingEntity[size];
        }
    };


}
