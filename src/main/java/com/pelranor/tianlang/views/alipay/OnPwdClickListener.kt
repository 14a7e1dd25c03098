package com.pelranor.tianlang.views.alipay

interface OnPwdClickListener {
    fun onClick(pwd: String)
}
