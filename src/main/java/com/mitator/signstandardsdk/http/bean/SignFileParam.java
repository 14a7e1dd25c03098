package com.mitator.signstandardsdk.http.bean;

import java.io.Serializable;

/**
 * 单文件签署参数
 */
public class SignFileParam implements Serializable {

    /**
     * 文件ID
     */
    private String fileId;
    /**
     * 签署类型 1：投资人 2：修正协议/补充协议（理财师）
     */
    private String signType;
    private String userNo;
    private String mobile;
    private String idCard;
    private String name;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
