package com.dalvalio.jhttp.util;

import android.util.Log;

/**
 * @Description 网络请求日志
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
