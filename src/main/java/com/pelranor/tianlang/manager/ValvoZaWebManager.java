package com.pelranor.tianlang.manager;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 网页容器（商城）的登录状态管理
 */
public class ValvoZaWebManager {

    private static final class InstanceHolder {
        private static final ValvoZaWebManager instance = new ValvoZaWebManager();
    }

    public static ValvoZaWebManager getInstance() {
        return InstanceHolder.instance;
    }

    private ValvoZaWebManager() {
    }

    /**
     * 用户退出登录：清除网页中保存的登录cookie
     */
    public void userLoginOut(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
