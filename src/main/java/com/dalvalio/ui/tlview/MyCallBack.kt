package com.dalvalio.ui.tlview

/** 对话框按钮回调，按需覆写 */
interface MyCallBack {
    fun onClickOK() {}
    fun onClickCancel() {}
}
