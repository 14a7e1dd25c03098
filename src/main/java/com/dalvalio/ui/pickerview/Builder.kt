package com.dalvalio.ui.pickerview

import android.content.Context
import com.dalvalio.ui.pickerview.lib.WheelView

/** 单列选择器的配置，build() 得到 [OptionsPickerView] */
class Builder(val context: Context, val listener: OptionsPickerView.OnOptionsSelectListener) {
    var titleText = ""
        private set
    var dividerColor = 0
        private set
    var textColorCenter = 0
        private set
    var contentTextSize = 18
        private set
    var outSideCancelable = true
        private set
    var lineSpacingMultiplier = 1.6f
        private set
    var dividerType = WheelView.DividerType.FILL
        private set

    fun setTitleText(text: String): Builder = apply { titleText = text }

    fun setDividerColor(color: Int): Builder = apply { dividerColor = color }

    fun setTextColorCenter(color: Int): Builder = apply { textColorCenter = color }

    /** 选项文字大小（sp） */
    fun setContentTextSize(size: Int): Builder = apply { contentTextSize = size }

    /** 点击选择器外部是否关闭 */
    fun setOutSideCancelable(cancelable: Boolean): Builder = apply { outSideCancelable = cancelable }

    /** 选项行高为文字高度的倍数 */
    fun setLineSpacingMultiplier(multiplier: Float): Builder = apply { lineSpacingMultiplier = multiplier }

    fun setDividerType(type: WheelView.DividerType): Builder = apply { dividerType = type }

    fun <T> build(): OptionsPickerView = OptionsPickerView(this)
}
