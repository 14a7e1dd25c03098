/*
 * Carries the channel id, app id and serial JSON text for a stop-record request. The channel id is
 * supplied by the constructor, and the appid accessors are annotated so fastjson reads and writes
 * the key as appid.
 */
package com.mitator.qarecordlib.http.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ForStopRecord {

    private String appid;

    private String ttdSerialJson;

    private String channelId;

    /**
     * The only constructor needs a channel id. The other two properties stay null until their
     * setters are called.
     */
    public ForStopRecord(String channelId) {
        this.channelId = channelId;
    }

    @JSONField(name="appid")
    public String getAppId() {
        return appid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTtdSerialJson() {
        return ttdSerialJson;
    }

    @JSONField(name = "appid")
    public void setAppId(String appId) {
        appid = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTtdSerialJson(String ttdSerialJson) {
        this.ttdSerialJson = ttdSerialJson;
    }
}
