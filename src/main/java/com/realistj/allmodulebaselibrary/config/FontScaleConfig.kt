package com.realistj.allmodulebaselibrary.config

/**
 * 应用字体缩放：页面按此缩放显示文字（见 DisplayUtils.setDefaultDisplay），默认1.0即不随系统字体
 */
class FontScaleConfig private constructor() {

    var fontScale = 1.0f
        private set

    fun setFontScale(scale: Float) {
        fontScale = scale
    }

    fun isDefaultScale(): Boolean = fontScale == 1.0f

    companion object {
        private val instance = FontScaleConfig()

        @JvmStatic
        fun getInstance(): FontScaleConfig = instance
    }
}
