package com.mitator.signstandardsdk.http.bean;

/**
 * 签署服务的access_token
 */
public class Token {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
