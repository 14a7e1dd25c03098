package com.pelranor.commonlibrary.commonwidget.pickerview.listener;

/**
 * 滚轮选中项变化时回调
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
