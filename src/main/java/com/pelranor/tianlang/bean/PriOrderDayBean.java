/*
 * Holds one dated entry for a fund, keeping order_date, open_date and remit_date as Strings and
 * is_temp_open and is_hot as Strings rather than booleans. Unlike several beans alongside it, it
 * has no Parcelable support, and its getters and setters copy values without any checks.
 */
package com.pelranor.tianlang.bean;

public class PriOrderDayBean {
    private String fund_name;
    private String fund_code;
    /**
     * positionOfMonth and show are the only fields that are not Strings. They default to 0 and
     * false until set.
     */
    private int positionOfMonth;
    private boolean show;
    private String order_date;
    private String open_date;
    private String remit_date;
    private String is_temp_open;
    private String show_msg;
    private String is_hot;

    public String getFund_code() {
        return fund_code;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_temp_open() {
        return is_temp_open;
    }

    public String getOpen_date() {
        return open_date;
    }

    public String getOrder_date() {
        return order_date;
    }

    public int getPositionOfMonth() {
        return positionOfMonth;
    }

    public String getRemit_date() {
        return remit_date;
    }

    public String getShow_msg() {
        return show_msg;
    }

    /**
     * show uses the is-prefixed getter isShow. is_hot and is_temp_open, despite their names, have
     * get-prefixed getters that return Strings.
     */
    public boolean isShow() {
        return show;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_temp_open(String is_temp_open) {
        this.is_temp_open = is_temp_open;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setPositionOfMonth(int positionOfMonth) {
        this.positionOfMonth = positionOfMonth;
    }

    public void setRemit_date(String remit_date) {
        this.remit_date = remit_date;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }

    @Override
    public String toString() {
        // The label for is_hot is written as isHot. positionOfMonth, show and show_msg are printed
        // after is_temp_open rather than in declaration order.
        return "PriOrderDayBean{" +
                "fund_name='" + fund_name + '\'' +
                ", fund_code='" + fund_code + '\'' +
                ", order_date='" + order_date + '\'' +
                ", open_date='" + open_date + '\'' +
                ", remit_date='" + remit_date + '\'' +
                ", is_temp_open='" + is_temp_open + '\'' +
                ", positionOfMonth=" + positionOfMonth +
                ", show=" + show +
                ", show_msg='" + show_msg + '\'' +
                ", isHot='" + is_hot + '\'' +
                '}';
    }
}
