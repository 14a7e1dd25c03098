package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 分红设置：在途（基金公司确认中）的分红方式修改，m_type 为修改后的分红方式
 */
class Process {
    var m_type: String? = null
}
