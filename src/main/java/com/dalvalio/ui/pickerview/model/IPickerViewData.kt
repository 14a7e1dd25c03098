package com.dalvalio.ui.pickerview.model

/** 选择器中显示的数据：显示 getPickerViewText() */
interface IPickerViewData {
    fun getPickerViewText(): String
}
