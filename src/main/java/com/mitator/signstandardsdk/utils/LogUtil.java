/*
 * Sends error-level logcat output only while the shared Base.environment flag equals Base.DEBUG.
 */
package com.mitator.signstandardsdk.utils;

import android.util.Log;

import com.mitator.signstandardsdk.Base;

public class LogUtil {
    /**
     * 仅在 environment 为 Base.DEBUG 时输出日志
     */
    public static void loge(String TAG, String msg) {
        if (Base.environment != Base.DEBUG)return;
        Log.e(TAG, msg);
    }
}
