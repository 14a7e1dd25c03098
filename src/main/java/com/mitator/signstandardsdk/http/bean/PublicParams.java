/*
 * Carries the common request fields: token, login user and org, system code, terminal mac and ip,
 * mobile, timestamp, OS and app token. convert fills the terminal and system fields for a given
 * timestamp and turns them into a JSON string with fastjson.
 */
package com.mitator.signstandardsdk.http.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class PublicParams {


    /**
     * 用户token
     */
    private String token;

    /**
     * 当前登录userOrgNo
     */
    private String loginUserOrg;

    /**
     * 登录账户
     */
    private String loginUserNo;

    /**
     * 系统来源
     */
    private String sysCode;

    /**
     * 终端标识
     */
    private String mac;

    /**
     * 终端ip
     */
    private String ip;

    /**
     * 手机号码
     */
    private String loginUserMobile;

    /**
     * 请求时间戳
     */
    private long timestamp;

    /**
     * 终端系统
     */
    private String os;

    /**
     * Has no documenting comment like the other fields, and convert leaves it unset.
     */
    private String appToken;

    public PublicParams() {
    }

    public String getAppToken() {
        return appToken;
    }

    public String getIp() {
        return ip;
    }

    public String getLoginUserMobile() {
        return loginUserMobile;
    }

    public String getLoginUserNo() {
        return loginUserNo;
    }

    public String getLoginUserOrg() {
        return loginUserOrg;
    }

    public String getMac() {
        return mac;
    }

    public String getOs() {
        return os;
    }

    public String getSysCode() {
        return sysCode;
    }

    /**
     * timestamp is a primitive long, so it defaults to 0 and is never null in the JSON.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoginUserMobile(String loginUserMobile) {
        this.loginUserMobile = loginUserMobile;
    }

    public void setLoginUserNo(String loginUserNo) {
        this.loginUserNo = loginUserNo;
    }

    public void setLoginUserOrg(String loginUserOrg) {
        this.loginUserOrg = loginUserOrg;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
    /**
     * Only mac, ip, timestamp, os and sysCode are set here, so token, loginUserOrg, loginUserNo,
     * loginUserMobile and appToken stay null. WriteMapNullValue makes fastjson write those as
     * explicit null properties instead of leaving them out. For example, convert(1000) yields JSON
     * with timestamp 1000, os "android" and token null.
     */
    public static String convert(long timestamp) {

        PublicParams p = new PublicParams();
        p.setMac("");
        p.setIp("127.0.0.1");
        p.setTimestamp(timestamp);
        p.setOs("android");
        p.setSysCode("YOUR_SYS_CODE");

        return JSON.toJSONString(p, SerializerFeature.WriteMapNullValue);
    }
}
