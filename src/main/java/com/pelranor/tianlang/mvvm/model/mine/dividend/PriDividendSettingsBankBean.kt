package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 私募分红设置列表的一行：与公募的同一形状
 */
typealias PriDividendSettingsBankBean = DividendSettingsBankBean
