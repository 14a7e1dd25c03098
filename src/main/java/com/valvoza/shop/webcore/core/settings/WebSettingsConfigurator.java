/*
 * Base for settings configurators: apply fetches the web view's settings, casts them to T and
 * passes them to configure, printing any failure instead of throwing it.
 */
package com.valvoza.shop.webcore.core.settings;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

public abstract class WebSettingsConfigurator<T> implements WebSettingsApplier<T> {

    private T settings;

    @Override
    public WebSettingsApplier apply(ICustomWebView webView) {
        try {
            settings = (T) webView.getWebSetting();

            configure(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    protected abstract void configure(T settings);
}
