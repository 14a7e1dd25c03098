package com.pelranor.tianlang.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class JLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
