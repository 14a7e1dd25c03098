package com.valvoza.shop.webcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.valvoza.shop.webcore.audio.CleanAllVoiceHandler;
import com.valvoza.shop.webcore.audio.UploadVoiceHandler;
import com.valvoza.shop.webcore.audio.VoiceManager;
import com.valvoza.shop.webcore.core.back.WebKeyBackHandler;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;
import com.valvoza.shop.webcore.handler.api.HandlerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebcoreBridgeTest {

    private Activity activity;
    private WebView webView;
    private WebViewJavascriptBridge.NativeEndpoint page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        webView.loadUrl("https://shop.example.com/h5/index");
        WebViewJavascriptBridge bridge = new WebViewJavascriptBridge(webView);
        HandlerRegistry.clear();
        HandlerRegistry.register(new CleanAllVoiceHandler(activity));
        HandlerRegistry.register(new UploadVoiceHandler(activity));
        HandlerRegistry.registerAll(bridge);
        page = (WebViewJavascriptBridge.NativeEndpoint)
                shadowOf(webView).getJavascriptInterface(WebViewJavascriptBridge.NATIVE_NAME);
    }

    /** What the page's callback receives: the script the bridge evaluated last. */
    private String callFromPage(String handlerName, String data, String callbackId) {
        page.callHandler(handlerName, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallOfRegisteredHandlerAnswersThroughItsCallBack() {
        String script = callFromPage("cleanAllVoice", "{}", "cb1");

        assertTrue(script, script.startsWith("window._valvozaBridgeOnCallBack && window._valvozaBridgeOnCallBack(\"cb1\","));
        assertTrue(script, script.contains("\\\"code\\\":0") && script.contains("清空录音"));
    }

    @Test
    public void uploadVoiceRefusesAFileOutsideTheRecordingFolder() {
        String localId = VoiceManager.SDK_DIR + "voice/../../secret.aac";

        String script = callFromPage("uploadVoice", "{\"localId\":\"" + localId + "\"}", "cb2");

        assertTrue(script, script.contains("\"cb2\""));
        assertTrue(script, script.contains("\\\"code\\\":-1") && script.contains("invalid localId"));
    }

    @Test
    public void backKeyGoesBackInTheWebHistory() {
        // the pages the web engine has shown so far
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/h5/index");
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/h5/detail");
        WebKeyBackHandler backHandler = new WebKeyBackHandler(new ICustomWebView() {
            @Override public boolean canGoBackPage() { return webView.canGoBack(); }
            @Override public boolean goBackAgent() {
                if (!webView.canGoBack()) return false;
                webView.goBack();
                return true;
            }
            @Override public Object getWebSetting() { return webView.getSettings(); }
        }, null);

        assertTrue(backHandler.onKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://shop.example.com/h5/index", webView.getUrl());
    }
}
