package com.pelranor.tianlang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Holds one schedule entry: contact strings, fund name and code, the ints amount, id, curr_step
 * and step_type, several String status fields, and a list of OpLog entries. It can be sent through
 * an Android Parcel, where writeToParcel and the protected Parcel constructor must handle the same
 * thirteen fields in the same order, with the list last. Each OpLog in the list is written and
 * rebuilt through OpLog's own Parcelable code.
 */
public class PriScheduleBean implements Parcelable {

    private String s_name;
    private String s_phone;
    private String s_address;
    private int amount;
    private int id;
    private String f_name;
    private String f_code;
    private String type;
    private String op_s;
    private String is_ensure;
    /**
     * curr_step and step_type are plain ints with no range check, and both default to 0.
     */
    private int curr_step;
    private int step_type;
    /**
     * Starts as an empty list, so getOp_logs returns a usable list on a fresh object. setOp_logs
     * or a Parcel read can replace it with null.
     */
    private ArrayList<OpLog> op_logs = new ArrayList<>();

    public PriScheduleBean() {
    }

    public int getAmount() {
        return amount;
    }

    public int getCurr_step() {
        return curr_step;
    }

    public String getF_code() {
        return f_code;
    }

    public String getF_name() {
        return f_name;
    }

    public int getId() {
        return id;
    }

    public String getIs_ensure() {
        return is_ensure;
    }

    /**
     * Returns the stored list itself, so entries added through it change this object.
     */
    public ArrayList<OpLog> getOp_logs() {
        return op_logs;
    }

    public String getOp_s() {
        return op_s;
    }

    public String getS_address() {
        return s_address;
    }

    public String getS_name() {
        return s_name;
    }

    public String getS_phone() {
        return s_phone;
    }

    public int getStep_type() {
        return step_type;
    }

    public String getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCurr_step(int curr_step) {
        this.curr_step = curr_step;
    }

    public void setF_code(String f_code) {
        this.f_code = f_code;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_ensure(String is_ensure) {
        this.is_ensure = is_ensure;
    }

    /**
     * Stores the given list as it is, including null, replacing the empty default.
     */
    public void setOp_logs(ArrayList<OpLog> op_logs) {
        this.op_logs = op_logs;
    }

    public void setOp_s(String op_s) {
        this.op_s = op_s;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public void setS_phone(String s_phone) {
        this.s_phone = s_phone;
    }

    public void setStep_type(int step_type) {
        this.step_type = step_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PriScheduleBean{" +
                "s_name='" + s_name + '\'' +
                ", s_phone='" + s_phone + '\'' +
                ", s_address='" + s_address + '\'' +
                ", amount=" + amount +
                ", id=" + id +
                ", f_name='" + f_name + '\'' +
                ", f_code='" + f_code + '\'' +
                ", type='" + type + '\'' +
                ", op_s='" + op_s + '\'' +
                ", is_ensure='" + is_ensure + '\'' +
                ", curr_step=" + curr_step +
                ", step_type=" + step_type +
                ", op_logs=" + op_logs +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.s_name);
        dest.writeString(this.s_phone);
        dest.writeString(this.s_address);
        dest.writeInt(this.amount);
        dest.writeInt(this.id);
        dest.writeString(this.f_name);
        dest.writeString(this.f_code);
        dest.writeString(this.type);
        dest.writeString(this.op_s);
        dest.writeString(this.is_ensure);
        dest.writeInt(this.curr_step);
        dest.writeInt(this.step_type);
        // writeTypedList stores the element count first and then writes each OpLog through its
        // writeToParcel. A null list is written as a count of -1.
        dest.writeTypedList(this.op_logs);
    }

    /**
     * Mirrors writeToParcel: three Strings, two ints (amount, id), five Strings, two ints
     * (curr_step, step_type), then the list.
     */
    protected PriScheduleBean(Parcel in) {
        this.s_name = in.readString();
        this.s_phone = in.readString();
        this.s_address = in.readString();
        this.amount = in.readInt();
        this.id = in.readInt();
        this.f_name = in.readString();
        this.f_code = in.readString();
        this.type = in.readString();
        this.op_s = in.readString();
        this.is_ensure = in.readString();
        this.curr_step = in.readInt();
        this.step_type = in.readInt();
        // createTypedArrayList reads the count and builds each element with OpLog.CREATOR. A count
        // of -1 gives null, so a null list and an empty list each arrive as they were sent.
        this.op_logs = in.createTypedArrayList(OpLog.CREATOR);
    }

    public static final Creator<PriScheduleBean> CREATOR = new Creator<PriScheduleBean>() {
        @Override
        public PriScheduleBean createFromParcel(Parcel source) {
            return new PriScheduleBean(source);
        }

        @Override
        public PriScheduleBean[] newArray(int size) {
            return new PriScheduleBean[size];
        }
    };
}
