/*
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechUtility (iFlytek speech is not served):
 * holds the "appid=..." registration that recognizers and synthesizers need.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String appId;

    private SpeechUtility(String appId) {
        this.appId = appId;
    }

    /** params: "appid=xxx[,key=value...]"; null when there is no appid */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        String appId = null;
        if (params != null) {
            for (String pair : params.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "appid".equals(kv[0].trim())) {
                    appId = kv[1].trim();
                }
            }
        }
        utility = TextUtils.isEmpty(appId) || "null".equals(appId) ? null : new SpeechUtility(appId);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public synchronized void destroy() {
        if (utility == this) {
            utility = null;
        }
    }
}
