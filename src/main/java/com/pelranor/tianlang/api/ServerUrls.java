/*
 * Holds the base addresses of the services the app calls and returns one by an integer code. Each
 * address is picked from two values by a single flag read from the application instance when the
 * class first loads. getUrl only switches over these already-chosen constants.
 */
package com.pelranor.tianlang.api;

import com.pelranor.tianlang.MainApplication;

public class ServerUrls {
    /**
     * 正式域名服务器 true   测试域名服务器false
     */
    private static final boolean Domain_Env = MainApplication.getInstance().isFromalHost();

    /**
     * Not tied to the flag. getUrl reaches it only through code 10086, outside the 1 to 19 range
     * used for the other fields.
     */
    public static final String getmanUrl = "https://getman.cn/";
    /**
     * Every base address here ends with a slash, so callers can append a relative path directly.
     */
    public static final String dataHostUrl = Domain_Env ? "https://datagm.service.example/" : "http://203.0.113.164:5136/";
    public static final String activityApiUrl = Domain_Env ? "https://apiactivity.service.example/" : "https://apiactivity.service.example/";
    public static final String mallUrl = Domain_Env ? "https://mshop.service.example/" : "https://mshop.service.example/";
    public static final String fundUrl = Domain_Env ? "https://e.fundcontract.example/" : "http://203.0.113.164:9106/";
    public static final String customerUrl = Domain_Env ? "https://cus.service.example/" : "http://203.0.113.164:9011/";
    public static final String customerSmUrl = Domain_Env ? "https://cus.service.example/sm/" : "http://203.0.113.164:9013/sm/";
    public static final String shopApiUrl = Domain_Env ? "https://apishop.service.example/" : "https://apishop.service.example/";
    public static final String analysisApiUrl = Domain_Env ? "https://apiana.service.example/" : "https://apiana.service.example/";
    public static final String appApiUrl = Domain_Env ? "https://apiapp.service.example/" : "http://203.0.113.164:9015/";
    public static final String activityEnvUrl = Domain_Env ? "https://apiactivity.service.example/" : "http://203.0.113.164:5007/";
    public static final String gmidcUrl = Domain_Env ? "https://gmidc.service.example/" : "http://203.0.113.164:5135/";
    public static final String messageAgentUrl = Domain_Env ? "https://msgagent.service.example/" : "https://msgagent.service.example/";
    public static final String mobileUrl = Domain_Env ? "https://m.service.example/" : "https://m.service.example/";
    public static final String stockUrl = Domain_Env ? "https://stk.service.example/" : "https://stk.service.example/";
    public static final String dataJyUrl = Domain_Env ? "https://datajy.service.example/" : "https://datajy.service.example/";
    public static final String legionUrl = Domain_Env ? "https://legion.service.example/" : "https://legion.service.example/";
    public static final String websiteUrl = Domain_Env ? "https://www.service.example/" : "https://www.service.example/";
    public static final String wechatApiUrl = Domain_Env ? "https://wxapi.service.example/" : "https://wxapi.service.example/";
    public static final String baiduUrl = Domain_Env ? "https://www.baidu.com/" : "https://www.baidu.com/";

    /**
     * Maps codes 1 to 19 to the fields in their declaration order, from dataHostUrl to baiduUrl,
     * and maps 10086 to getmanUrl. For example, getUrl(4) returns fundUrl, which is the formal or
     * the test address depending on the flag.
     */
    public static String getUrl(int type) {
        // Starts empty so that any unlisted code, such as 0, 20 or a negative number, matches no
        // case and the method returns an empty string instead of null.
        String url = "";
        switch (type) {
            case 1:
                url = dataHostUrl;
                break;
            case 2:
                url = activityApiUrl;
                break;
            case 3:
                url = mallUrl;
                break;
            case 4:
                url = fundUrl;
                break;
            case 5:
                url = customerUrl;
                break;
            case 6:
                url = customerSmUrl;
                break;
            case 7:
                url = shopApiUrl;
                break;
            case 8:
                url = analysisApiUrl;
                break;
            case 9:
                url = appApiUrl;
                break;
            case 10:
                url = activityEnvUrl;
                break;
            case 11:
                url = gmidcUrl;
                break;
            case 12:
                url = messageAgentUrl;
                break;
            case 13:
                url = mobileUrl;
                break;
            case 14:
                url = stockUrl;
                break;
            case 15:
                url = dataJyUrl;
                break;
            case 16:
                url = legionUrl;
                break;
            case 17:
                url = websiteUrl;
                break;
            case 18:
                url = wechatApiUrl;
                break;
            case 19:
                url = baiduUrl;
                break;
            case 10086:
                url = getmanUrl;
                break;
        }
        // No case throws, so callers can tell an unknown code only by this empty string.
        return url;
    }

}
