/*
 * Holds one visit question, its number and topic, and can be sent through an Android Parcel. The
 * public no-argument constructor and setters let it be built field by field, for example when JSON
 * is parsed.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitQuestionEntity  implements Parcelable {
    /**
     * 问题编号*/
    Integer questionNo;
    /**
     * 问题主题*/
    String questionTopic;

    public VisitQuestionEntity() {
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public void setQuestionNo(Integer questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer so that a null questionNo survives the round trip;
        // the write order here must match the read order in the Parcel constructor.
        dest.writeValue(this.questionNo);
        dest.writeString(this.questionTopic);
    }

    protected VisitQuestionEntity(Parcel in) {
        // Reads back in the order writeToParcel wrote: the number first, then the topic.
        this.questionNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionTopic = in.readString();
    }

    public static final Creator<VisitQuestionEntity> CREATOR = new Creator<VisitQuestionEntity>() {
        @Override
        public VisitQuestionEntity createFromParcel(Parcel source) {
            return new VisitQuestionEntity(source);
        }

        @Override
        public VisitQuestionEntity[] newArray(int size) {
            return new VisitQuestionEntity[size];
        }
    };
}
