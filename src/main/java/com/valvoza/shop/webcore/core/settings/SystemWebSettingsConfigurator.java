/*
 * Applies the app's standard configuration to the platform WebView's WebSettings, which arrive
 * through the base class's apply. It enables JavaScript and DOM storage, keeps file URLs from
 * reaching other files or origins, and disables zoom. It points database, app-cache and
 * geolocation storage at a webcache folder under the app's cache directory. The context supplies
 * those paths and is also passed to SdkInitializer, whose flag decides whether an app marker is
 * appended to the user agent.
 */
package com.valvoza.shop.webcore.core.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.RequiresApi;

import com.valvoza.shop.webcore.core.media.SdkInitializer;

public class SystemWebSettingsConfigurator extends WebSettingsConfigurator<WebSettings> {

    private Context context;

    public SystemWebSettingsConfigurator(Context context) {
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void configure(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // These version checks gate calls that older API levels lack. Level 21 and up also allow
        // mixed HTTP content in compatibility mode.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);

            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        settings.setAllowFileAccess(true);


        // Single-column layout is chosen from API 19; older levels fall back to normal layout.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        if (Build.VERSION.SDK_INT >= 17)
            settings.setMediaPlaybackRequiresUserGesture(false);

        // The flag is read under the same key that was passed to init just before.
        SdkInitializer.init(context, "KEY_IS_NEW_VERSION_SDK");
        if ((Boolean) SdkInitializer.get("KEY_IS_NEW_VERSION_SDK", true)) {
            settings.setUserAgentString(settings.getUserAgentString() + ";ValvoZaApp");
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);

        settings.setDatabaseEnabled(true);

        settings.setAppCacheEnabled(true);//开启应用缓存
        settings.setSupportMultipleWindows(false);//不支持同时打开多个窗口

        // The database, app-cache and geolocation stores all share one folder under the cache
        // directory.
        settings.setDatabasePath(context.getCacheDir().getAbsolutePath() + "/webcache");
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath() + "/webcache");
        settings.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath() + "/webcache");

        settings.setNeedInitialFocus(true);//接收webview焦点
        settings.setDefaultTextEncodingName("utf-8");

        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);


        settings.setGeolocationEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);//不保存enter登陆的信息
        // LOAD_NO_CACHE sends every load to the network, even though app-cache and database
        // storage are switched on above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
