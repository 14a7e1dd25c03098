package com.pelranor.tianlang.bean;

/**
 * 首页基金（home表的一行）
 */
public class HomeListData {
    private String fundname;
    private String fundcode;
    private String pernetvalue;
    private String sharetype;
    private String navdate;
    private String tl_type_str;
    private int minValue;
    private String show_str;
    private String rate;

    public HomeListData(String fundname, String fundcode, String pernetvalue, String sharetype,
                        String navdate, String tl_type_str, int minValue, String show_str, String rate) {
        this.fundname = fundname;
        this.fundcode = fundcode;
        this.pernetvalue = pernetvalue;
        this.sharetype = sharetype;
        this.navdate = navdate;
        this.tl_type_str = tl_type_str;
        this.minValue = minValue;
        this.show_str = show_str;
        this.rate = rate;
    }

    public String getFundname() {
        return fundname;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getPernetvalue() {
        return pernetvalue;
    }

    public String getSharetype() {
        return sharetype;
    }

    public String getNavdate() {
        return navdate;
    }

    public String getTl_type_str() {
        return tl_type_str;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getShow_str() {
        return show_str;
    }

    public String getRate() {
        return rate;
    }
}
