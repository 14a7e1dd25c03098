package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 私募分红设置：修改分红方式的生效日期
 */
class PriTradeDay {
    var effect_data: String? = null
}
