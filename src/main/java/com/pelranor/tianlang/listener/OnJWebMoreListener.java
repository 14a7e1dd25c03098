package com.pelranor.tianlang.listener;

/**
 * 网页右上角"更多"弹框的操作回调
 */
public interface OnJWebMoreListener {

    void cancel();

    void shareToWeixinCircle();

    void shareToWeixin();

    void update();
}
