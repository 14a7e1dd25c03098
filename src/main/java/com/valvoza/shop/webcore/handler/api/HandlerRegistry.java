/*
 * Keeps one process-wide, thread-safe map from handler name to JsHandler, then binds every stored
 * handler to a WebViewJavascriptBridge under its name. Handlers must be registered before
 * registerAll runs to reach that bridge.
 */
package com.valvoza.shop.webcore.handler.api;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.bridge.JsBridgeHandler;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerRegistry {
    private static final ConcurrentHashMap<String, JsHandler> handlers = new ConcurrentHashMap<>();

    public static JsHandler get(String name) {
        return handlers.get(name);
    }

    public static void clear() {
        handlers.clear();
    }

    public static void register(JsHandler handler) {
        // The first handler for a name wins and later ones with the same name are ignored; a null
        // name makes ConcurrentHashMap throw.
        handlers.putIfAbsent(handler.getName(), handler);
    }

    public static void registerAll(WebViewJavascriptBridge bridge) {
        for (Map.Entry<String, JsHandler> entry : handlers.entrySet()) {
            final String name = entry.getKey();
            final JsHandler handler = entry.getValue();
            bridge.registerHandler(name, new JsBridgeHandler() {
                @Override public void handler(String data, CallBackFunction function) {
                    handler.handle(data, function);
                }
            });
        }
    }
}
