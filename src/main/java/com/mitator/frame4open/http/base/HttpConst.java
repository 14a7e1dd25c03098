/*
 * Holds process-wide HTTP settings in static fields: key and IV strings, app identifiers, the base
 * URL and a production flag. setURL switches the base URL between two servers. getRequestInfo
 * builds a JSON description of the device once and caches it. The fields are mutable statics, so
 * code that copied URL before setURL keeps the earlier value.
 */
package com.mitator.frame4open.http.base;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mitator.frame4open.http.bean.RequestInfoEntity;

/**
 * 网络请求常量配置
 */
public class HttpConst {
    /**
     * 通用接口请求接口key
     */
    public static final String KEY = "YOUR_KEY_16CHARS";
    public static final String IV = "YOUR_IV_16_CHARS";
    /**
     * Null until assigned elsewhere, because nothing here sets them.
     */
    public static String APPID;
    public static String APPKEY;
    /**
     * 请求基地址
     */
    public static String URL = "http://prod.example:29720/";
    public static boolean IS_FORPRODUCTION = true;
    /**
     * 请求key
     */
    public static final String APPKEY_KEY = "videoForwardKey";

    /**
     * Cached JSON string, null until the first getRequestInfo call.
     */
    private static String requestInfo;

    public static String getRequestInfo() {
        if (TextUtils.isEmpty(requestInfo)) {
            RequestInfoEntity info = new RequestInfoEntity();

            // A null or empty model is recorded as "UNKNOWN".
            String model = Build.MODEL;
            info.setDeviceType(TextUtils.isEmpty(model) ? "UNKNOWN" : model);
            info.setOs("Android");
            info.setVersion("0.0.4");
            info.setRequestIp("127.0.0.1");
            // fastjson serializes the bean's getter properties into one JSON object string.
            requestInfo = JSON.toJSONString(info);
        }
        return requestInfo;
    }

    /**
     * 切换请求地址，传入 null 时保持不变
     */
    public static void setURL(Boolean flag) {

        if (flag == null) return;

        // true selects the test server and clears the production flag, and false does the reverse.
        // The system property, when set, overrides either default address.
        IS_FORPRODUCTION = !flag;
        URL = System.getProperty("tianlang.server.url", flag ? "http://test.example:13999" : "http://prod.example:29720/");
    }

}
