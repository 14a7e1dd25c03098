package com.pelranor.tianlang.views.custom

interface OnAttackAndDefenseRectViewTouchListener {
    fun onDataError()
    fun onClickRed()
    fun onClickBlue()
}
