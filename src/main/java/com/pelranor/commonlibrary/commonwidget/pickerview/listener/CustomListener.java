package com.pelranor.commonlibrary.commonwidget.pickerview.listener;

import android.view.View;

/**
 * 自定义布局加载后回调，用于绑定其中的按钮
 */
public interface CustomListener {
    void customLayout(View v);
}
