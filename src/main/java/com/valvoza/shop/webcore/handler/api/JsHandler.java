/*
 * A named handler that takes raw call data and replies through a callback.
 */
package com.valvoza.shop.webcore.handler.api;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;

public interface JsHandler {
    String getName();
    void handle(String data, CallBackFunction function);
}
