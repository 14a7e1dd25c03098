package com.valvoza.shop.webcore.core.bridge;

/**
 * 把处理结果回传给 JS 的回调.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
