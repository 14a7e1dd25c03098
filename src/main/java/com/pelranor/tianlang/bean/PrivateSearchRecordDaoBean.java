/*
 * Holds one row of a stored search record: a boxed Long id, show and optional flags, a long update
 * timestamp, the search keyword and a set of String fund fields. Fields are package-private and
 * are read and written through get and set methods. The booleans are exposed as getShow and
 * getOptional rather than through is-prefixed getters.
 */
package com.pelranor.tianlang.bean;

//搜索数据库表
public class PrivateSearchRecordDaoBean {

    /**
     * id is a Long, not a long, so it can be null, and the no-arg constructor leaves it null.
     */
    Long id;
    boolean show;
    boolean optional;
    /**
     * updateTimeStamp is a primitive long and is 0 when the no-arg constructor is used.
     */
    long updateTimeStamp;

    String keyWord;
    String showMsg;

    String fm;
    String fundCode;
    String fundName;
    String policyName;
    String pemetValue;
    String nvDate;
    /**
     * rate and rateDesc, like pemetValue and nvDate, are kept as text and never parsed here.
     */
    String rate;
    String rateDesc;

    /**
     * Takes all fourteen fields positionally in declaration order. Ten of them are Strings, many
     * of them side by side, so passing fundCode and fundName in swapped order still compiles and
     * stores them crosswise.
     */
    public PrivateSearchRecordDaoBean(Long id, boolean show, boolean optional,
                                      long updateTimeStamp, String keyWord, String showMsg, String fm,
                                      String fundCode, String fundName, String policyName,
                                      String pemetValue, String nvDate, String rate, String rateDesc) {
        this.id = id;
        this.show = show;
        this.optional = optional;
        this.updateTimeStamp = updateTimeStamp;
        this.keyWord = keyWord;
        this.showMsg = showMsg;
        this.fm = fm;
        this.fundCode = fundCode;
        this.fundName = fundName;
        this.policyName = policyName;
        this.pemetValue = pemetValue;
        this.nvDate = nvDate;
        this.rate = rate;
        this.rateDesc = rateDesc;
    }

    /**
     * Leaves every field at its default: id and all Strings null, both booleans false, and
     * updateTimeStamp 0.
     */
    public PrivateSearchRecordDaoBean() {
    }

    public String getFm() {
        return fm;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public Long getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getNvDate() {
        return nvDate;
    }

    public boolean getOptional() {
        return optional;
    }

    public String getPemetValue() {
        return pemetValue;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getRate() {
        return rate;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public boolean getShow() {
        return show;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setNvDate(String nvDate) {
        this.nvDate = nvDate;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setPemetValue(String pemetValue) {
        this.pemetValue = pemetValue;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateDesc(String rateDesc) {
        this.rateDesc = rateDesc;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
}
