package com.valvoza.shop.webcore.internal.app;

import android.content.Context;

import java.io.File;

/**
 * SDK 持有的 Application Context，由容器（WebViewJavascriptBridge）创建时设置.
 */
public class AppContext {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 下载文件存放目录.
     */
    public static File getCacheDir() {
        return appContext.getCacheDir();
    }
}
