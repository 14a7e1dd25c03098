/*
 * Holds one seal record: numeric id, code, type, state and delete flag, the owning user id,
 * certificate file name, address and password, and creation and update times. Every field is a
 * plain bean property with a getter and setter and no logic.
 */
package com.mitator.signstandardsdk.http.bean;

public class Seal {

    /**
     * created : 1589354466800
     * isDelete : 0
     * sealCertificate : cfca_999900010001_1589354460645.certificate
     * sealCertificateAddress : https://files.example/cfca_999900010001_1589354460645.certificate?e=1589358029&token=<TOKEN>
     * sealCertificatePassword : <PASSWORD>
     * sealCode : 999900010001
     * sealId : 39
     * sealState : 0
     * sealType : 99
     * updated : 1589354466800
     * userId :    TTd userId
     */


    private long created;
    /**
     * Primitive ints and longs here default to 0 when never set, so a 0 cannot be told apart from
     * an absent value.
     */
    private int isDelete;
    private String sealCertificate;
    private String sealCertificateAddress;
    private String sealCertificatePassword;
    private String sealCode;
    /**
     * sealId is an int, while sealCode holds the longer numeric code as a String, so any leading
     * zeros are kept.
     */
    private int sealId;
    private int sealState;
    /**
     * A String even though the sample value is numeric, so compare it as text.
     */
    private String sealType;
    /**
     * A long, like created, since the sample values have 13 digits and exceed the int range.
     */
    private long updated;
    /**
     * Stored as an int, unlike sealCode and sealType, which are Strings.
     */
    private int userId;

    public long getCreated() {
        return created;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getSealCertificate() {
        return sealCertificate;
    }

    public String getSealCertificateAddress() {
        return sealCertificateAddress;
    }

    public String getSealCertificatePassword() {
        return sealCertificatePassword;
    }

    public String getSealCode() {
        return sealCode;
    }

    public int getSealId() {
        return sealId;
    }

    public int getSealState() {
        return sealState;
    }

    public String getSealType() {
        return sealType;
    }

    public long getUpdated() {
        return updated;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setSealCertificate(String sealCertificate) {
        this.sealCertificate = sealCertificate;
    }

    public void setSealCertificateAddress(String sealCertificateAddress) {
        this.sealCertificateAddress = sealCertificateAddress;
    }

    public void setSealCertificatePassword(String sealCertificatePassword) {
        this.sealCertificatePassword = sealCertificatePassword;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }

    public void setSealId(int sealId) {
        this.sealId = sealId;
    }

    public void setSealState(int sealState) {
        this.sealState = sealState;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
