/*
 * Holds four strings describing the requesting client: device type, OS, version and web engine
 * info, plus a toString for debugging.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * Not Parcelable or Serializable, so it is passed around only as an ordinary object.
 */
public class RequestInfoEntity {
    private String deviceType;

    private String os;

    private String version;

    private String webkitInfo;

    public String getDeviceType(){
        return this.deviceType;
    }
    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;
    }
    public String getOs(){
        return this.os;
    }
    public void setOs(String os){
        this.os = os;
    }
    public String getVersion(){
        return this.version;
    }
    public void setVersion(String version){
        this.version = version;
    }
    public String getWebkitInfo(){
        return this.webkitInfo;
    }
    public void setWebkitInfo(String webkitInfo){
        this.webkitInfo = webkitInfo;
    }

    /**
     * Quotes each value, so a null field prints as os='null' and cannot be told apart from the
     * literal text null.
     */
    @Override
    public String toString() {
        return "RequestInfoEntity{" +
                "deviceType='" + deviceType + '\'' +
                ", os='" + os + '\'' +
                ", version='" + version + '\'' +
                ", webkitInfo='" + webkitInfo + '\'' +
                '}';
    }
}
