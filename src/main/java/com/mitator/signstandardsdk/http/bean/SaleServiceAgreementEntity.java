/*
 * Plain holder of five strings: a stored file's bucket, object key and URL, plus an operation
 * number and a signed PDF path. Unlike SaleServiceAgreement it is not Parcelable, so it is passed
 * only as an ordinary object.
 */
package com.mitator.signstandardsdk.http.bean;

public class SaleServiceAgreementEntity {
    private String bucketName;
    private String objectKey;
    private String url;
    private String operationNo;
    private String signedPdfPath;

    /**
     * All five fields start null.
     */
    public SaleServiceAgreementEntity() {

    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUrl() {
        return url;
    }

    public String getOperationNo() {
        return operationNo;
    }

    public String getSignedPdfPath() {
        return signedPdfPath;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOperationNo(String operationNo) {
        this.operationNo = operationNo;
    }

    public void setSignedPdfPath(String signedPdfPath) {
        this.signedPdfPath = signedPdfPath;
    }
}
