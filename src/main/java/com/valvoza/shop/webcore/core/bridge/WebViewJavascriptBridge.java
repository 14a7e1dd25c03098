package com.valvoza.shop.webcore.core.bridge;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valvoza.shop.webcore.handler.config.AppConfig;
import com.valvoza.shop.webcore.internal.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与原生之间的桥.
 * <p>
 * 网页调用原生：{@code window.ValvoZaJsBridge.callHandler(handlerName, data, callbackId)}，
 * 原生处理完后执行 {@code window._valvozaBridgeOnCallBack(callbackId, result)} 把结果交给网页.
 * <p>
 * 原生调用网页：执行 {@code window._valvozaBridgeOnMessage(handlerName, data, callbackId)}，
 * 网页若要回复则调用 {@code window.ValvoZaJsBridge.onCallBack(callbackId, result)}.
 */
public class WebViewJavascriptBridge {

    public static final String NATIVE_NAME = "ValvoZaJsBridge";

    private final WebView webView;
    private final Map<String, JsBridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long callbackCount;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewJavascriptBridge(WebView webView) {
        this.webView = webView;
        AppContext.init(webView.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NativeEndpoint(), NATIVE_NAME);
    }

    public void registerHandler(String handlerName, JsBridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * 调用网页注册的 handlerName，responseCallback 为 null 时不等回复.
     */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        String callbackId = "";
        if (responseCallback != null) {
            callbackId = "native_cb_" + (++callbackCount);
            responseCallbacks.put(callbackId, responseCallback);
        }
        evaluate("window._valvozaBridgeOnMessage && window._valvozaBridgeOnMessage("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(callbackId) + ");");
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        String pageUrl = webView.getUrl();
        if (pageUrl != null) {
            Uri page = Uri.parse(pageUrl);
            if (page.getScheme() != null && page.getEncodedAuthority() != null) {
                AppConfig.getInstance().setBaseUrl(page.getScheme() + "://" + page.getEncodedAuthority());
            }
        }
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String result) {
                evaluate("window._valvozaBridgeOnCallBack && window._valvozaBridgeOnCallBack("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ");");
            }
        };
        JsBridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            JSONObject error = new JSONObject();
            try {
                error.put("code", -1);
                error.put("msg", "no handler: " + handlerName);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            function.onCallBack(error.toString());
            return;
        }
        handler.handler(data, function);
    }

    private void evaluate(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * 注入网页的对象（window.ValvoZaJsBridge），方法在 JS 线程被调用，转到主线程处理.
     */
    public class NativeEndpoint {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void onCallBack(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction function = responseCallbacks.remove(callbackId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }
}
