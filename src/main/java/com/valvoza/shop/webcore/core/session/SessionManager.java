package com.valvoza.shop.webcore.core.session;

import android.webkit.CookieManager;

import com.valvoza.shop.webcore.handler.config.AppConfig;

/**
 * 网页会话：原生请求带上 WebView 中当前站点的 Cookie，服务端据此识别登录的用户.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * @return 当前站点的 Cookie，没有时为 null
     */
    public String getCookie() {
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty()) {
            return null;
        }
        return CookieManager.getInstance().getCookie(baseUrl);
    }
}
