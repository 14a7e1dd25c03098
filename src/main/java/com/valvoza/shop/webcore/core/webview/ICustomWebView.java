package com.valvoza.shop.webcore.core.webview;

/**
 * 容器 WebView（系统内核或 X5 内核）的统一接口.
 */
public interface ICustomWebView {

    //网页是否可以回退
    boolean canGoBackPage();

    //回退一页，已回退返回 true
    boolean goBackAgent();

    //内核的 WebSettings（android.webkit.WebSettings 或 com.tencent.smtt.sdk.WebSettings）
    Object getWebSetting();
}
