/*
 * A plain holder for one recently viewed fund entry. Every value, including the rate, the dates
 * and the share and scan types, is kept as a String, and the class only stores, exposes and prints
 * these fields.
 */
package com.pelranor.tianlang.bean;

/**
 * 最近浏览接口解析bean
 *
 */

public class RecentScanBean {

    private String fundCode;
    private String fundName;
    /**
     * Status is the only field with a default. It starts as an empty string, so getStatus returns
     * "" rather than null until something sets it; all other fields start as null.
     */
    private String status="";
    private String businflag;
    private String lastTime;
    private String rate;
    private String rateDate;
    private String floating;
    private String sharetype;
    private String fundType;
    /**
     * This field uses a snake-case name, unlike the others, and its getter and setter keep the
     * same spelling.
     */
    private String scan_type;

    public String getBusinflag() {
        return businflag;
    }

    public String getFloating() {
        return floating;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundType() {
        return fundType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getRate() {
        return rate;
    }

    public String getRateDate() {
        return rateDate;
    }

    public String getScan_type() {
        return scan_type;
    }

    public String getSharetype() {
        return sharetype;
    }

    public String getStatus() {
        return status;
    }

    public void setBusinflag(String businflag) {
        this.businflag = businflag;
    }

    public void setFloating(String floating) {
        this.floating = floating;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateDate(String rateDate) {
        this.rateDate = rateDate;
    }

    public void setScan_type(String scan_type) {
        this.scan_type = scan_type;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Every field is printed in single quotes, so an unset field shows as 'null' and an unset
        // status shows as ''.
        return "RecentScanBean{" +
                "fundCode='" + fundCode + '\'' +
                ", fundName='" + fundName + '\'' +
                ", status='" + status + '\'' +
                ", businflag='" + businflag + '\'' +
                ", lastTime='" + lastTime + '\'' +
                ", rate='" + rate + '\'' +
                ", rateDate='" + rateDate + '\'' +
                ", floating='" + floating + '\'' +
                ", sharetype='" + sharetype + '\'' +
                ", fundType='" + fundType + '\'' +
                ", scan_type='" + scan_type + '\'' +
                '}';
    }
}
