package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 分红设置：修改分红方式的生效日期
 */
class TradeDay {
    var effect_data: String? = null
}
