/*
 * Holds one entry's name, description, type, url, price text and day text as Strings, plus a total
 * and a new flag as ints. None of the fields has a default, and each has a plain getter and setter
 * used by toString.
 */
package com.pelranor.tianlang.bean;

public class HomeSoftAdBean {

    /**
     * A field that is never set stays at its language default: 0 for the ints and null for the
     * Strings.
     */
    private int total;
    private String days;
    private String describe;
    private String name;
    private String src_price;
    /**
     * An int, not a boolean: any value is stored exactly as given, and toString prints it as a
     * number.
     */
    private int is_new;
    private String type;
    private String url;

    public String getDays() {
        return days;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as the stored String; no number parsing happens here, so any formatting is left to
     * the caller.
     */
    public String getSrc_price() {
        return src_price;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrc_price(String src_price) {
        this.src_price = src_price;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // String fields that were never set print as 'null' inside the quotes.
        return "HomeSoftAdBean{" +
                "total=" + total +
                ", days='" + days + '\'' +
                ", describe='" + describe + '\'' +
                ", name='" + name + '\'' +
                ", src_price='" + src_price + '\'' +
                ", is_new=" + is_new +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
