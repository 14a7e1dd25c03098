/*
 * Routes the hardware back key to a web view. An optional interceptor gets first say, and only if
 * it declines is the web view asked to go back. Either collaborator may be null, in which case
 * back is reported as unhandled.
 */
package com.valvoza.shop.webcore.core.back;

import android.view.KeyEvent;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

public class WebKeyBackHandler implements BackKeyHandler {

    private ICustomWebView webView;

    private BackInterceptor interceptor;

    public WebKeyBackHandler(ICustomWebView webView, BackInterceptor interceptor) {
        this.webView = webView;
        this.interceptor = interceptor;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        // Non-back keys stay unhandled so the caller can process them.
        return false;
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBackPage();
    }

    @Override
    public boolean goBack() {
        if (interceptor != null && interceptor.interceptBack()) {
            return true;
        }

        if (webView != null) {
            return webView.goBackAgent();
        }
        return false;
    }
}
