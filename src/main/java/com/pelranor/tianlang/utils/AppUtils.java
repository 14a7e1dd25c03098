package com.pelranor.tianlang.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelranor.tianlang.MainApplication;

/**
 * 本应用的版本信息
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 接口公共参数 app_version：即版本名
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    @SuppressWarnings("deprecation")
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * 服务端的版本比本机安装的新
     */
    public static boolean hasNewVersion(String version) {
        return compareVersion(version, getVersionName(MainApplication.getInstance())) > 0;
    }

    /**
     * 本机版本低于服务端要求的最低版本(limit)时必须更新；limit 为空时不强制
     */
    public static boolean isForceUpdate(String limit) {
        if (limit == null || limit.trim().isEmpty()) {
            return false;
        }
        return compareVersion(getVersionName(MainApplication.getInstance()), limit) < 0;
    }

    /**
     * 按"."分段逐段比较数字，如 2.10.0 > 2.9.9；缺的段视为0，非数字段视为0
     */
    static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
