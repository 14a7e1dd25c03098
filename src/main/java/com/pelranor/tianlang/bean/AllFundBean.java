/*
 * Holds one fund's data as Strings that all start empty, each with plain accessors. The rate field
 * holds text that JsonManager.optString2 reads keys from. getRate(tag) and fetchRateTail each look
 * up one key there, and getRate also stores its last answer in rateValue, which toString prints.
 * getRate() with no argument returns the raw rate text.
 */
package com.pelranor.tianlang.bean;

import com.pelranor.tianlang.manager.JsonManager;
import com.pelranor.tianlang.utils.StringUtils2;

public class AllFundBean {

    private String fundname = "";
    private String fundcode = "";
    private String pernetvalue = "";
    private String navdate = "";
    private String canpurcharsetype = "";
    private String tl_type = "";
    private String dx_type_2 = "";
    private String rate = "";
    /**
     * Has no setter or plain getter and only holds the last result of getRate(tag). toString
     * therefore shows "" until getRate is first called, and after that the value for the last tag
     * asked for.
     */
    private String rateValue = "";
    private String status = "";
    private String sharetype = "";
    private String hf_incomeratio = "";
    private String incomeratio = "";
    private String tl_ta = "";
    private String is_sel = "";
    private String sel_rank = "";
    private String secu_code = "";

    public String fetchRateTail() {
        // Looks up the "sufix" key in rate. Unlike getRate(tag) there is no fallback here, so
        // whatever optString2 returns is passed back as is, and rateValue is left untouched.
        return JsonManager.getInstance().optString2(rate, "sufix");
    }

    /**
     * 得到费率
     *
     * @param tag 标记
     * @return 费率
     */
    public String getRate(String tag) {
        // Each call overwrites rateValue, so that field reflects only the most recent tag looked
        // up.
        rateValue = JsonManager.getInstance().optString2(rate, tag);
        // When optString2 gives back a value that StringUtils2 treats as empty, the caller gets
        // "0.0" instead. For example, a tag with no entry in rate yields "0.0", both returned and
        // kept in rateValue.
        if (StringUtils2.Companion.isEmpty(rateValue)) {
            rateValue = "0.0";
        }
        return rateValue;
    }

    public String getCanpurcharsetype() {
        return canpurcharsetype;
    }

    public String getDx_type_2() {
        return dx_type_2;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public String getHf_incomeratio() {
        return hf_incomeratio;
    }

    public String getIncomeratio() {
        return incomeratio;
    }

    public String getIs_sel() {
        return is_sel;
    }

    public String getNavdate() {
        return navdate;
    }

    public String getPernetvalue() {
        return pernetvalue;
    }

    /**
     * Returns the whole raw rate text, not one looked-up value; use getRate(tag) to get a single
     * entry.
     */
    public String getRate() {
        return rate;
    }

    public String getSecu_code() {
        return secu_code;
    }

    public String getSel_rank() {
        return sel_rank;
    }

    public String getSharetype() {
        return sharetype;
    }

    public String getStatus() {
        return status;
    }

    public String getTl_ta() {
        return tl_ta;
    }

    public String getTl_type() {
        return tl_type;
    }

    public void setCanpurcharsetype(String canpurcharsetype) {
        this.canpurcharsetype = canpurcharsetype;
    }

    public void setDx_type_2(String dx_type_2) {
        this.dx_type_2 = dx_type_2;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public void setHf_incomeratio(String hf_incomeratio) {
        this.hf_incomeratio = hf_incomeratio;
    }

    public void setIncomeratio(String incomeratio) {
        this.incomeratio = incomeratio;
    }

    public void setIs_sel(String is_sel) {
        this.is_sel = is_sel;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public void setPernetvalue(String pernetvalue) {
        this.pernetvalue = pernetvalue;
    }

    /**
     * Replacing rate does not reset rateValue; the old cached value stays until getRate(tag) runs
     * again.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSecu_code(String secu_code) {
        this.secu_code = secu_code;
    }

    public void setSel_rank(String sel_rank) {
        this.sel_rank = sel_rank;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTl_ta(String tl_ta) {
        this.tl_ta = tl_ta;
    }

    public void setTl_type(String tl_type) {
        this.tl_type = tl_type;
    }

    @Override
    public String toString() {
        // Includes rateValue, so the printed text depends on whether getRate was called and with
        // which tag last.
        return "AllFundBean{" +
                "fundname='" + fundname + '\'' +
                ", fundcode='" + fundcode + '\'' +
                ", pernetvalue='" + pernetvalue + '\'' +
                ", navdate='" + navdate + '\'' +
                ", canpurcharsetype='" + canpurcharsetype + '\'' +
                ", tl_type='" + tl_type + '\'' +
                ", dx_type_2='" + dx_type_2 + '\'' +
                ", rate='" + rate + '\'' +
                ", rateValue='" + rateValue + '\'' +
                ", status='" + status + '\'' +
                ", sharetype='" + sharetype + '\'' +
                ", hf_incomeratio='" + hf_incomeratio + '\'' +
                ", incomeratio='" + incomeratio + '\'' +
                ", tl_ta='" + tl_ta + '\'' +
                ", is_sel='" + is_sel + '\'' +
                ", sel_rank='" + sel_rank + '\'' +
                ", secu_code='" + secu_code + '\'' +
                '}';
    }
}
