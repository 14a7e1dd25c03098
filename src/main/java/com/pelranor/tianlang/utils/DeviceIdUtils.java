/*
 * Builds a device identifier by passing the Android ID, with an underscore in front, through
 * Sha1Utils.encode.
 */
package com.pelranor.tianlang.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {
    /**
     * 获取设备ID
     */
    public static final String getDeviceId(Context context) {
        // A null Android ID is concatenated as the text null, so the input becomes "_null".
        return Sha1Utils.encode("_" + getAndroidId(context));
    }

    public static final String getSeparatorDeviceId(Context context) {
        return Sha1Utils.encode("" + "_" + "");
    }

    private static final String getAndroidId(Context context) {
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
