/*
 * Carries one log entry as three Strings and lets it travel through an Android Parcel, for
 * instance inside PriScheduleBean's op_logs list. writeToParcel and the Parcel constructor must
 * handle s_msg, m_msg and op_date in the same order, because the Parcel is read back by position.
 */
package com.pelranor.tianlang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpLog implements Parcelable {
    /**
     * The fields are public, so they can be set directly as well as through the setters.
     */
    public String s_msg;
    public String m_msg;
    public String op_date;

    public OpLog() {
    }

    public String getM_msg() {
        return m_msg;
    }

    public String getOp_date() {
        return op_date;
    }

    public String getS_msg() {
        return s_msg;
    }

    public void setM_msg(String m_msg) {
        this.m_msg = m_msg;
    }

    public void setOp_date(String op_date) {
        this.op_date = op_date;
    }

    public void setS_msg(String s_msg) {
        this.s_msg = s_msg;
    }

    @Override
    public String toString() {
        return "OpLog{" +
                "s_msg='" + s_msg + '\'' +
                ", m_msg='" + m_msg + '\'' +
                ", op_date='" + op_date + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.s_msg);
        dest.writeString(this.m_msg);
        dest.writeString(this.op_date);
    }

    protected OpLog(Parcel in) {
        this.s_msg = in.readString();
        this.m_msg = in.readString();
        this.op_date = in.readString();
    }

    /**
     * PriScheduleBean passes this CREATOR to createTypedArrayList to rebuild each element of its
     * list.
     */
    public static final Creator<OpLog> CREATOR = new Creator<OpLog>() {
        @Override
        public OpLog createFromParcel(Parcel source) {
            return new OpLog(source);
        }

        @Override
        public OpLog[] newArray(int size) {
            return new OpLog[size];
        }
    };
}
