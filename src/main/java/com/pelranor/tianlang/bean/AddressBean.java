/*
 * Holds an address record as eleven Strings: ids, province, city, county, detail, full address,
 * default flag, status, name and phone. Every field starts as an empty string. The class
 * implements Parcelable so it can travel through Android parcels: writeToParcel writes the eleven
 * fields in a fixed order, and the protected Parcel constructor, called by CREATOR, reads them
 * back in that same order. getIs_default reduces the stored default flag to either "1" or "0".
 */
package com.pelranor.tianlang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {


    /**
     * id :
     * cus_parent_id :
     * province :
     * city :
     * county :
     * detail :
     * full_addr :
     * is_default :
     * status :
     * s_name :
     * s_phone :
     */

    private String id = "";
    /**
     * These empty-string initializers mean getters return non-null values on an instance built
     * with the no-arg constructor; setters and the Parcel constructor may still store null.
     */
    private String cus_parent_id = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String detail = "";
    private String full_addr = "";
    private String is_default = "";
    private String status = "";
    private String s_name = "";
    private String s_phone = "";

    /**
     * Used for instances filled field by field through the setters; any field not set keeps its
     * empty-string default.
     */
    public AddressBean() {

    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getCus_parent_id() {
        return cus_parent_id;
    }

    public String getDetail() {
        return detail;
    }

    public String getFull_addr() {
        return full_addr;
    }

    public String getId() {
        return id;
    }

    /**
     * 默认的数据 is_default: 是1表示默认，0标识非默认
     */
    public String getIs_default() {
        // Any stored value other than exactly "1" comes back as "0", including null, empty or "
        // 1"; for example "true" yields "0". The raw value is still what gets parcelled and
        // printed by toString.
        return "1".equals(is_default)?"1":"0";
    }

    public String getProvince() {
        return province;
    }

    public String getS_name() {
        return s_name;
    }

    public String getS_phone() {
        return s_phone;
    }

    public String getStatus() {
        return status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCus_parent_id(String cus_parent_id) {
        this.cus_parent_id = cus_parent_id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFull_addr(String full_addr) {
        this.full_addr = full_addr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public void setS_phone(String s_phone) {
        this.s_phone = s_phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AddressBean{" +
                "id='" + id + '\'' +
                ", cus_parent_id='" + cus_parent_id + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", detail='" + detail + '\'' +
                ", full_addr='" + full_addr + '\'' +
                ", is_default='" + is_default + '\'' +
                ", status='" + status + '\'' +
                ", s_name='" + s_name + '\'' +
                ", s_phone='" + s_phone + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in AddressBean(Parcel). Adding, removing or
        // reordering a field here without the same change there shifts every later value into the
        // wrong field.
        dest.writeString(this.id);
        dest.writeString(this.cus_parent_id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.detail);
        dest.writeString(this.full_addr);
        dest.writeString(this.is_default);
        dest.writeString(this.status);
        dest.writeString(this.s_name);
        dest.writeString(this.s_phone);
    }

    protected AddressBean(Parcel in) {
        // Reads in the exact order writeToParcel wrote. readString returns null for a null that
        // was written, so fields restored here can be null even though their initializers are
        // empty strings.
        this.id = in.readString();
        this.cus_parent_id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.detail = in.readString();
        this.full_addr = in.readString();
        this.is_default = in.readString();
        this.status = in.readString();
        this.s_name = in.readString();
        this.s_phone = in.readString();
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances and
     * arrays of this class from a Parcel.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new AddressBean[size];
        }
    };
}
