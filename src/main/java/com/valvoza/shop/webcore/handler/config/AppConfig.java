package com.valvoza.shop.webcore.handler.config;

/**
 * 容器配置：当前网页所在站点的根地址（scheme://host[:port]），上传接口都挂在它下面.
 * 由 {@link com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge} 在每次 JS 调用时按当前页面设置.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private volatile String baseUrl = "";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
