/*
 * Holds the parameters of a start-record request as a plain bean that fastjson reads and writes
 * through its getters and setters. Every property is private, with one matching getter and one
 * matching setter. The appid accessors carry a name override, so the JSON key stays lowercase.
 * Nothing here checks any value: strings that are never set stay null and ints stay 0.
 */
package com.mitator.qarecordlib.http.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ForStartRecord {

    //agoraAppId
    @JSONField(name="appid")
    private String appid;

    /**
     * An int is always written by fastjson, so an unset layout type is sent as 0 rather than being
     * left out.
     */
    private int layoutType;

    private String channelId;

    private String serialNo;

    private String appKey;

    private String certificate;

    /**
     * Width and height default to 0 when never set, and fastjson still writes them as numbers.
     */
    private int videoWidth;

    private int videoHeight;

    private String ttdAppId;

    private String ttdSerialJson;

    /**
     * This int has no range check, so any value given to the setter is sent unchanged.
     */
    private int watermarkStyle;

    private String watermarkOrderId;

    private String watermarkOrderDescrip1;

    private String watermarkOrderDescrip2;

    private String watermarkOrderDescrip3;

    private String managerUId;

    private String fileName;

    /**
     * Without this override, fastjson would take the key appId from the getter name. The override
     * keeps the key as appid, the same as the field and its annotation.
     */
    @JSONField(name = "appid")
    public String getAppId() {
        return appid;
    }

    /**
     * By default fastjson leaves null values out of its output, so any string property that is
     * never set does not appear in the JSON at all.
     */
    public String getAppKey() {
        return appKey;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getManagerUId() {
        return managerUId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTtdAppId() {
        return ttdAppId;
    }

    public String getTtdSerialJson() {
        return ttdSerialJson;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public String getWatermarkOrderDescrip1() {
        return watermarkOrderDescrip1;
    }

    public String getWatermarkOrderDescrip2() {
        return watermarkOrderDescrip2;
    }

    public String getWatermarkOrderDescrip3() {
        return watermarkOrderDescrip3;
    }

    public String getWatermarkOrderId() {
        return watermarkOrderId;
    }

    public int getWatermarkStyle() {
        return watermarkStyle;
    }

    /**
     * The setter carries the same override so that parsing maps the key appid back onto this
     * property. If only the getter had it, the key would be written but not read back.
     */
    @JSONField(name = "appid")
    public void setAppId(String appId) {
        appid = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setManagerUId(String managerUId) {
        this.managerUId = managerUId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTtdAppId(String ttdAppId) {
        this.ttdAppId = ttdAppId;
    }

    public void setTtdSerialJson(String ttdSerialJson) {
        this.ttdSerialJson = ttdSerialJson;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWatermarkOrderDescrip1(String watermarkOrderDescrip1) {
        this.watermarkOrderDescrip1 = watermarkOrderDescrip1;
    }

    public void setWatermarkOrderDescrip2(String watermarkOrderDescrip2) {
        this.watermarkOrderDescrip2 = watermarkOrderDescrip2;
    }

    public void setWatermarkOrderDescrip3(String watermarkOrderDescrip3) {
        this.watermarkOrderDescrip3 = watermarkOrderDescrip3;
    }

    public void setWatermarkOrderId(String watermarkOrderId) {
        this.watermarkOrderId = watermarkOrderId;
    }

    public void setWatermarkStyle(int watermarkStyle) {
        this.watermarkStyle = watermarkStyle;
    }
}
