package com.pelranor.tianlang.bean;

/**
 * 首页私募基金（home_pivate表的一行）
 */
public class PriChildBean {
    private String fund_name;
    private String fund_code;
    private int series;
    private String series_name;
    private String net_date;
    private double pemet_value;
    private long purchase_amount;
    private int risk_level;
    private String dis_open_date;
    private int can_purchase;
    private int is_recommend;
    private int can_redeem;
    private int is_show;

    public PriChildBean(String fund_name, String fund_code, int series, String series_name,
                        String net_date, double pemet_value, long purchase_amount, int risk_level,
                        String dis_open_date, int can_purchase, int is_recommend, int can_redeem, int is_show) {
        this.fund_name = fund_name;
        this.fund_code = fund_code;
        this.series = series;
        this.series_name = series_name;
        this.net_date = net_date;
        this.pemet_value = pemet_value;
        this.purchase_amount = purchase_amount;
        this.risk_level = risk_level;
        this.dis_open_date = dis_open_date;
        this.can_purchase = can_purchase;
        this.is_recommend = is_recommend;
        this.can_redeem = can_redeem;
        this.is_show = is_show;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getFund_code() {
        return fund_code;
    }

    public int getSeries() {
        return series;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getNet_date() {
        return net_date;
    }

    public double getPemet_value() {
        return pemet_value;
    }

    public long getPurchase_amount() {
        return purchase_amount;
    }

    public int getRisk_level() {
        return risk_level;
    }

    public String getDis_open_date() {
        return dis_open_date;
    }

    public int getCan_purchase() {
        return can_purchase;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public int getCan_redeem() {
        return can_redeem;
    }

    public int getIs_show() {
        return is_show;
    }
}
