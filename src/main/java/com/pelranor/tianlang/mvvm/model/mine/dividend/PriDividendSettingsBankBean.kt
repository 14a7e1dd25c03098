package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 私募分红设置列表的一行
 */
class PriDividendSettingsBankBean {
    var bankName: String = ""
    var dividendType: String = ""
    var status: String = ""
    var effectDate: String = ""
    var isCurrency: Boolean = false
    var canChange: Boolean = false
    var inProcess: Boolean = false
    var toDividendType: String = ""
    var tAcco: String = ""
}
