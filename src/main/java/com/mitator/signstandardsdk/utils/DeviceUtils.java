/*
 * Reports device details as strings: the lower-cased brand, the model, an OS label built from the
 * SDK level, and the current WebView package with its version. Each public getter keeps its first
 * non-null result in a static field and returns that field on later calls. getOsString also uses
 * reflection to look for a vendor BuildEx class and to read a hidden system property, and adds a
 * suffix when that check reports harmony. The constructor throws, so only the static methods are
 * usable.
 */
package com.mitator.signstandardsdk.utils;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * 获取手机系统和WebKit信息
 */
public class DeviceUtils {
    /**
     * These are lazily filled caches. Null means a value is not computed yet, or for webKitInfo
     * that it is unavailable, and each getter checks for null before it computes again.
     */
    private static String osString;
    private static String webKitInfo;
    private static String model;
    private static String brand;

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        try {
            if (brand == null) {
                return brand = android.os.Build.BRAND.toLowerCase();
            }
            return brand;
        } catch (Exception ex) {
            brand = "unknown";
        }
        return brand;
    }

    /**
     * 获取harmony os 版本
     */
    private static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        try {
            if (model == null) {
                return model = Build.MODEL;
            }
            return model;
        } catch (Exception ex) {
            model = "UNKNOWN";
        }
        return model;
    }

    /**
     * 获取手机操作系统版本
     */
    public static String getOsString() {
        try {
            // The early return also stops the suffix below from being added twice, because the
            // suffix is only added on the call that first builds osString.
            if (osString != null) {
                return osString;
            }
            osString = "ANDROID " + Build.VERSION.SDK_INT;
        } catch (Exception ignored) {
        }
        try {
            if (isHarmonyOs()) {
                String ohosVersion = getHarmonyVersion();
                // With SDK 29 and an empty version property, this gives "ANDROID 29 HarmonyOs "
                // with a trailing space.
                osString = osString + " HarmonyOs " + (TextUtils.isEmpty(ohosVersion) ? "" : ohosVersion);
            }
        } catch (Exception ex) {
        }

        return osString;

    }

    /**
     * 获取WebKit版本
     */
    public static String getWebKitInfo() {
        try {
            if (webKitInfo != null) {
                return webKitInfo;
            }
            // Below API 26 nothing is assigned, so webKitInfo stays null and every call repeats
            // the check and returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageInfo webviewInfo = WebView.getCurrentWebViewPackage();
                webKitInfo = String.format("%1$s %2$s", webviewInfo.packageName, webviewInfo.versionName);
            }
        } catch (Exception ex) {
            webKitInfo = null;
        }
        return webKitInfo;
    }

    /**
     * 判断是否是harmonyOs
     */
    private static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // The class object is passed as the receiver, which Method.invoke ignores for a static
            // method. Any throwable, including a missing class, makes this method return false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 通过系统属性获取属性值
     */
    private static String getProp(String prop, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            String value = (String) get.invoke(clz, prop);
            // An empty property, like any throwable below, falls back to defaultValue.
            // getHarmonyVersion passes "", so its callers see an empty string in either case.
            if (TextUtils.isEmpty(value))
                value = defaultValue;
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
