/*
 * Carries a fund's code and name as two plain strings with getters and setters and no other logic.
 */
package com.pelranor.tianlang.bean;

public class PublicAssetsFundsBean {
    private String fund_code;
    private String fund_name;

    public String getFund_code() {
        return fund_code;
    }

    public String getFund_name() {
        return fund_name;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }
}
