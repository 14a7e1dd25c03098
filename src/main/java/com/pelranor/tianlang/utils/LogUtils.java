package com.pelranor.tianlang.utils;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "tianlang";

    private LogUtils() {
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(Object msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        log(tag, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
