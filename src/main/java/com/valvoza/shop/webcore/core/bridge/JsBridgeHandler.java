package com.valvoza.shop.webcore.core.bridge;

/**
 * JS 调用的原生处理器：data 为 JS 传来的参数，function 把结果回传给 JS.
 */
public interface JsBridgeHandler {
    void handler(String data, CallBackFunction function);
}
