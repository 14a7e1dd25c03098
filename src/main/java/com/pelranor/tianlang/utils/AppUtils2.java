package com.pelranor.tianlang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelranor.tianlang.MainApplication;

/**
 * 跳转到系统或其他应用：设置页、拨号、浏览器
 */
public class AppUtils2 {

    /** 链接打开 App 时带的参数：有 url 时用系统浏览器打开该网页 */
    public static void handleQuery(Context context, String query) {
        if (TextUtils.isEmpty(query)) return;
        String url = Uri.parse("?" + query).getQueryParameter("url");
        if (TextUtils.isEmpty(url)) return;
        openBrowser(context, url);
    }

    /**
     * 打开本应用的系统设置页(授权)
     */
    public static void openAppSettings() {
        Context context = MainApplication.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toAppSettings() {
        openAppSettings();
    }

    /**
     * 打开拨号盘并填好号码(不直接呼出)
     */
    public static void jump2Dial(String number, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用指定的应用打开链接
     */
    public static void openUrlWithApp(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
