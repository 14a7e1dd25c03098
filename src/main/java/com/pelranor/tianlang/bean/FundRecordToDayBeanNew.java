/*
 * Holds one fund trade application record: names, codes, status strings and a date as Strings,
 * amount and share as floats, and an int flag. Each field has a plain getter and setter, and
 * toString prints every field.
 */
package com.pelranor.tianlang.bean;

public class FundRecordToDayBeanNew {

    private String fund_name;
    private String fund_code;
    private String businflagStr;//交易类型
    private String confirmstat;//确认状态
    private String oriapplydate;//申请日期
    /**
     * Defaults to 0 when never set, the same value as a real zero amount, so the two cases cannot
     * be told apart from the value alone.
     */
    private float applysum;//申请金额
    private float applyshare;//申请份额
    private String kkstat;//扣款状态
    private String kkstatStr;//扣款状态描述
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers; any int is
     * accepted, and it starts at 0.
     */
    private int is_draw;//是否能撤单
    /**
     * Unlike the float and int fields, the String fields start null, and toString prints them as
     * null.
     */
    private String applyserial;
    private String trade_acco;

    public String getApplyserial() {
        return applyserial;
    }

    public float getApplyshare() {
        return applyshare;
    }

    public float getApplysum() {
        return applysum;
    }

    public String getBusinflagStr() {
        return businflagStr;
    }

    public String getConfirmstat() {
        return confirmstat;
    }

    public String getFund_code() {
        return fund_code;
    }

    public String getFund_name() {
        return fund_name;
    }

    public int getIs_draw() {
        return is_draw;
    }

    public String getKkstat() {
        return kkstat;
    }

    public String getKkstatStr() {
        return kkstatStr;
    }

    public String getOriapplydate() {
        return oriapplydate;
    }

    public String getTrade_acco() {
        return trade_acco;
    }

    public void setApplyserial(String applyserial) {
        this.applyserial = applyserial;
    }

    public void setApplyshare(float applyshare) {
        this.applyshare = applyshare;
    }

    public void setApplysum(float applysum) {
        this.applysum = applysum;
    }

    public void setBusinflagStr(String businflagStr) {
        this.businflagStr = businflagStr;
    }

    public void setConfirmstat(String confirmstat) {
        this.confirmstat = confirmstat;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setIs_draw(int is_draw) {
        this.is_draw = is_draw;
    }

    public void setKkstat(String kkstat) {
        this.kkstat = kkstat;
    }

    public void setKkstatStr(String kkstatStr) {
        this.kkstatStr = kkstatStr;
    }

    public void setOriapplydate(String oriapplydate) {
        this.oriapplydate = oriapplydate;
    }

    public void setTrade_acco(String trade_acco) {
        this.trade_acco = trade_acco;
    }

    @Override
    public String toString() {
        // The trade_acco value is printed under the label tradeAcco, while every other field uses
        // its own name. applysum and applyshare print through Float.toString, so a value of
        // 10000000 appears as 1.0E7.
        return "FundRecordToDayBeanNew{" +
                "fund_name='" + fund_name + '\'' +
                ", fund_code='" + fund_code + '\'' +
                ", businflagStr='" + businflagStr + '\'' +
                ", confirmstat='" + confirmstat + '\'' +
                ", oriapplydate='" + oriapplydate + '\'' +
                ", applysum=" + applysum +
                ", applyshare=" + applyshare +
                ", kkstat='" + kkstat + '\'' +
                ", kkstatStr='" + kkstatStr + '\'' +
                ", is_draw=" + is_draw +
                ", applyserial='" + applyserial + '\'' +
                ", tradeAcco='" + trade_acco + '\'' +
                '}';
    }
}
