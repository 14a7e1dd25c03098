package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 分红设置：一个交易账户的分红方式
 * m_type 1 现金分红 / 0 红利再投资；m_chg 1 可修改；in_process 无修改在途时为 false，有在途修改时为该修改（[Process]）
 */
class Acco {
    var bank_name: String? = null
    var m_type: String? = null
    var m_chg: String? = null
    var in_process: Any? = null
    var t_acco: String? = null
}
