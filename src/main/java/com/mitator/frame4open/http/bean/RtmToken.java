/*
 * Holds one token string, which a JSON mapper can fill through the setter.
 */
package com.mitator.frame4open.http.bean;

public class RtmToken {

    private String rtmToken;

    public String getRtmToken() {
        return rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }
}
