/*
 * Holds one row of the PUB_AND_PRI_TOP_AD table as loaded by PubAndPriTopADDao. The all-arguments
 * constructor builds it from a cursor row, and the empty constructor with setters serves code that
 * fills it one field at a time.
 */
package com.pelranor.tianlang.bean;

public class PubAndPriTopAD {
    /**
     * The id is a boxed Long so that null can mean the row has not been inserted; the DAO then
     * lets SQLite assign the id.
     */
    Long id;
    String fundType;
    String description;
    String fundCode;
    String imgUrl;
    String link;

    /**
     * The argument order matches the table's column order, which the DAO's readEntity relies on.
     */
    public PubAndPriTopAD(Long id, String fundType, String description, String fundCode, String imgUrl, String link) {
        this.id = id;
        this.fundType = fundType;
        this.description = description;
        this.fundCode = fundCode;
        this.imgUrl = imgUrl;
        this.link = link;
    }

    public PubAndPriTopAD() {

    }

    public String getDescription() {
        return description;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundType() {
        return fundType;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
