package com.valvoza.shop.webcore.jssdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * JS-SDK 的提示：show 只提示用户，log 同时写入日志.
 */
public class JsLogger {

    private static final String TAG = "JsSdk";

    public static void log(String msg, Context context) {
        Log.i(TAG, String.valueOf(msg));
        show(msg, context);
    }

    public static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
