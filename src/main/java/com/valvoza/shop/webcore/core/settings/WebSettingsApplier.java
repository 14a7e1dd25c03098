package com.valvoza.shop.webcore.core.settings;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * 把一组设置应用到容器 WebView 的 WebSettings 上.
 */
public interface WebSettingsApplier<T> {
    WebSettingsApplier apply(ICustomWebView webView);
}
