/*
 * Serializable bean describing one stored file: its URL, storage location, identifiers, version,
 * display name and several state values. It has no logic beyond getters and setters, so every
 * field is whatever the sender put there and may be null.
 */
package com.mitator.signstandardsdk.http.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object be passed through Java serialization, for
 * example inside an Intent extra.
 */
public class FileInfo implements Serializable {
    private String url;
    /**
     * The three state fields, like pdfPage, are kept as strings; callers must convert them if they
     * need numbers.
     */
    private String investorState;
    private String backetName;//存储库
    private String fileId;//文件id
    private String manageState;
    private String objectKey;
    private String plannerState;
    private String pdfPage;
    private String version;
    private String typeName;//名称

    public String getBacketName() {
        return backetName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getInvestorState() {
        return investorState;
    }

    public String getManageState() {
        return manageState;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getPdfPage() {
        return pdfPage;
    }

    public String getPlannerState() {
        return plannerState;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setBacketName(String backetName) {
        this.backetName = backetName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setInvestorState(String investorState) {
        this.investorState = investorState;
    }

    public void setManageState(String manageState) {
        this.manageState = manageState;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPdfPage(String pdfPage) {
        this.pdfPage = pdfPage;
    }

    public void setPlannerState(String plannerState) {
        this.plannerState = plannerState;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
