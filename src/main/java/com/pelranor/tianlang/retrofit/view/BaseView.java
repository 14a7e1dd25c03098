package com.pelranor.tianlang.retrofit.view;

/**
 * 页面视图基类：presenter 把请求的提示和错误交给页面
 */
public interface BaseView {
    void onMsg(String msg, String msgCode);

    void onErr(String msg, String msgCode);
}
