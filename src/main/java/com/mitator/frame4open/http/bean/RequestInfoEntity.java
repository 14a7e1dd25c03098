/*
 * Plain bean that describes the client device by type, OS, version and IP.
 * HttpConst.getRequestInfo fills it and serializes it to JSON through its getters. toString prints
 * all four fields, showing null fields as null.
 */
package com.mitator.frame4open.http.bean;

/**
 * 请求信息实体类
 */

public class RequestInfoEntity {
    /**
     * Through the getters, these field names become the JSON keys deviceType, os, version and
     * requestIp.
     */
    private String deviceType;
    private String os;
    private String version;
    private String requestIp;

    public String getDeviceType() {
        return deviceType;
    }

    public String getOs() {
        return os;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "RequestInfoEntity{" +
                "deviceType='" + deviceType + '\'' +
                ", os='" + os + '\'' +
                ", version='" + version + '\'' +
                ", requestIp='" + requestIp + '\'' +
                '}';
    }
}
