package com.pelranor.tianlang.mvvm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * 小米 Android P 以下的刘海屏：系统属性 ro.miui.notch 与 MIUI 的 Window.addExtraFlags
 */
public class XiaomiNotchUtils {

    /** 竖屏、横屏都把布局延伸到刘海区域 */
    private static final int FLAG_NOTCH_ALL = 0x00000100 | 0x00000200 | 0x00000400;

    @SuppressLint("PrivateApi")
    public static boolean hasNotch(Context context) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        try {
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            method.invoke(window, FLAG_NOTCH_ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
