package com.pelranor.tianlang.mvvm.model.mine.dividend

/**
 * 私募分红设置接口的 data：各交易账户的分红方式与生效日期
 */
class PriBankBean {
    var accos: List<PriAcco>? = null
    var tradeDay: PriTradeDay? = null
}
