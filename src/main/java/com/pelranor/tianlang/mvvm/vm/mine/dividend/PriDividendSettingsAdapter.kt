package com.pelranor.tianlang.mvvm.vm.mine.dividend

/**
 * 私募分红设置列表：与公募的同一列表
 */
typealias PriDividendSettingsAdapter = DividendSettingsAdapter
