package com.mitator.signstandardsdk.utils;

import android.util.Log;

import com.mitator.signstandardsdk.Base;

public class LogUtil {
    /**
     * 仅在 environment 为 999 时输出日志
     */
    public static void loge(String TAG, String msg) {
        if (Base.environment != 999)return;
        Log.e(TAG, msg);
    }
}
