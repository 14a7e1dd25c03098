/*
 * Event holding a picture's file path and its base64 text; the fields are public and also have
 * matching getters and setters.
 */
package com.mitator.signstandardsdk.event;

public class HasSignPicEvent {

    public String picPath;
    public String picbase64;

    public String getPicPath() {
        return picPath;
    }

    public String getPicbase64() {
        return picbase64;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicbase64(String picbase64) {
        this.picbase64 = picbase64;
    }
}
