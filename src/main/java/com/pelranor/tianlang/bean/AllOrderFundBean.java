/*
 * Holds one fund row as nine String fields covering name, code, net value, date, display text,
 * rate, share type, canpurcharsetype and status. All nine are given by the only constructor and
 * can be changed later through setters. There is no no-arg constructor, so every instance needs
 * all nine values up front.
 */
package com.pelranor.tianlang.bean;

public class AllOrderFundBean {

    /**
     * These empty-string initializers are always overwritten by the constructor, so a field is
     * null whenever null was passed for it.
     */
    private String fundname = "";
    private String fundcode = "";
    private String pernetvalue = "";
    private String navdate = "";
    private String show_str = "";
    private String rate = "";
    private String sharetype = "";
    private String canpurcharsetype = "";
    private String status = "";


    /**
     * The argument order differs from the field order: sharetype comes before rate. Swapping those
     * two arguments at a call site therefore silently stores each one in the other's field.
     */
    public AllOrderFundBean(String fundname
            , String fundcode, String pernetvalue, String navdate
            , String show_str, String sharetype, String rate
            , String canpurcharsetype, String status) {
        this.fundname = fundname;
        this.fundcode = fundcode;
        this.pernetvalue = pernetvalue;
        this.navdate = navdate;
        this.show_str = show_str;
        this.sharetype = sharetype;
        this.rate = rate;
        this.canpurcharsetype = canpurcharsetype;
        this.status = status;
    }

    public String getCanpurcharsetype() {
        return canpurcharsetype;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public String getNavdate() {
        return navdate;
    }

    public String getPernetvalue() {
        return pernetvalue;
    }

    public String getRate() {
        return rate;
    }

    public String getSharetype() {
        return sharetype;
    }

    public String getShow_str() {
        return show_str;
    }

    public String getStatus() {
        return status;
    }

    public void setCanpurcharsetype(String canpurcharsetype) {
        this.canpurcharsetype = canpurcharsetype;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public void setPernetvalue(String pernetvalue) {
        this.pernetvalue = pernetvalue;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public void setShow_str(String show_str) {
        this.show_str = show_str;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints seven of the nine fields; canpurcharsetype and status do not appear in the text.
        return "AllOrderFundBean{" +
                "fundname='" + fundname + '\'' +
                ", fundcode='" + fundcode + '\'' +
                ", pernetvalue='" + pernetvalue + '\'' +
                ", navdate='" + navdate + '\'' +
                ", show_str='" + show_str + '\'' +
                ", rate='" + rate + '\'' +
                ", sharetype='" + sharetype + '\'' +
                '}';
    }
}
