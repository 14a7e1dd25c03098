package com.pelranor.tianlang.views.alipay

interface OnOperatorCallBack {
    fun onRequestSuc(result: String?)
    fun onRequestFail(result: Throwable?)
    fun onForgetPwd()
}
