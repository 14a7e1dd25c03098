/*
 * Holds one fund holding with a mix of String, int and double fields and makes it passable through
 * an Android Parcel. Some values, such as final_share, pemet_value and all_num, are stored as
 * Strings. share_amount is an int, and buy_share_amount, cost, income and c_rate are doubles.
 * writeToParcel and the protected Parcel constructor must stay in step field for field and type
 * for type, because a Parcel holds no field names and is read back strictly in write order.
 */
package com.pelranor.tianlang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PriFundBean implements Parcelable{

    /**
     * 基金代码
     */
    private String fund_code;
    /**
     * 最新份额
     */
    private String final_share;
    /**
     * 基金名称
     */
    private String fund_name;
    /**
     * 份额
     */
    private int share_amount;
    /**
     * 购买金额
     */
    private double buy_share_amount;
    /**
     * 净值日期
     */
    private String net_date;
    /**
     * 净值
     */
    private String pemet_value;
    /**
     * 成本
     */
    private double cost;
    /**
     * 基金份额
     */
    private String all_num;
    /**
     * 日收益
     */
    private double income;
    /**
     * c_rate has no descriptive comment. It is carried like the other doubles and is 0.0 when
     * unset.
     */
    private double c_rate;

    /**
     * Leaves every String null, share_amount 0 and each double 0.0.
     */
    public PriFundBean() {
    }

    public String getAll_num() {
        return all_num;
    }

    public double getBuy_share_amount() {
        return buy_share_amount;
    }

    public double getC_rate() {
        return c_rate;
    }

    public double getCost() {
        return cost;
    }

    public String getFinal_share() {
        return final_share;
    }

    public String getFund_code() {
        return fund_code;
    }

    public String getFund_name() {
        return fund_name;
    }

    public double getIncome() {
        return income;
    }

    public String getNet_date() {
        return net_date;
    }

    public String getPemet_value() {
        return pemet_value;
    }

    public int getShare_amount() {
        return share_amount;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public void setBuy_share_amount(double buy_share_amount) {
        this.buy_share_amount = buy_share_amount;
    }

    public void setC_rate(double c_rate) {
        this.c_rate = c_rate;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setFinal_share(String final_share) {
        this.final_share = final_share;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setNet_date(String net_date) {
        this.net_date = net_date;
    }

    public void setPemet_value(String pemet_value) {
        this.pemet_value = pemet_value;
    }

    public void setShare_amount(int share_amount) {
        this.share_amount = share_amount;
    }

    @Override
    public String toString() {
        // pemet_value and all_num are printed without quotes, unlike the other String fields, so a
        // null prints as a bare null.
        return "PriFundBean{" +
                "fund_code='" + fund_code + '\'' +
                ", final_share='" + final_share + '\'' +
                ", fund_name='" + fund_name + '\'' +
                ", share_amount=" + share_amount +
                ", buy_share_amount=" + buy_share_amount +
                ", net_date='" + net_date + '\'' +
                ", pemet_value=" + pemet_value +
                ", cost=" + cost +
                ", all_num=" + all_num +
                ", income=" + income +
                ", c_rate=" + c_rate +

                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order is fund_code, final_share, fund_name, share_amount, buy_share_amount,
        // net_date, pemet_value, cost, all_num, income, c_rate. If one write were dropped, say
        // share_amount, the reader would take the next value's bytes as the int and every later
        // field would be shifted.
        dest.writeString(this.fund_code);
        dest.writeString(this.final_share);
        dest.writeString(this.fund_name);
        dest.writeInt(this.share_amount);
        dest.writeDouble(this.buy_share_amount);
        dest.writeString(this.net_date);
        dest.writeString(this.pemet_value);
        dest.writeDouble(this.cost);
        dest.writeString(this.all_num);
        dest.writeDouble(this.income);
        dest.writeDouble(this.c_rate);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A field added to the
     * class has to be inserted at the same position in both methods.
     */
    protected PriFundBean(Parcel in) {
        this.fund_code = in.readString();
        this.final_share = in.readString();
        this.fund_name = in.readString();
        this.share_amount = in.readInt();
        this.buy_share_amount = in.readDouble();
        this.net_date = in.readString();
        this.pemet_value = in.readString();
        this.cost = in.readDouble();
        this.all_num = in.readString();
        this.income = in.readDouble();
        this.c_rate = in.readDouble();
    }

    public static final Creator<PriFundBean> CREATOR = new Creator<PriFundBean>() {
        @Override
        public PriFundBean createFromParcel(Parcel source) {
            return new PriFundBean(source);
        }

        @Override
        public PriFundBean[] newArray(int size) {
            return new PriFundBean[size];
        }
    };
}
