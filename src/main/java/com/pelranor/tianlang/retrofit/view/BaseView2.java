package com.pelranor.tianlang.retrofit.view;

/**
 * 碎片视图基类：presenter 把请求的提示和错误交给碎片
 */
public interface BaseView2 {
    void onMsg(String msg, String msgCode);

    void onErr(String msg, String msgCode);
}
