package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 分红设置接口的 data：各交易账户的分红方式与生效日期
 */
class BankBean {
    var accos: List<Acco>? = null
    var tradeDay: TradeDay? = null
}
