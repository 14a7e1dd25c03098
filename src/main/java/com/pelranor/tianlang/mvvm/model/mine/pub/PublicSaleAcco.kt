package com.pelranor.tianlang.mvvm.model.mine.pub

/**
 * 持有该基金的一个交易账户（银行卡）及其可用份额
 */
class PublicSaleAcco {
    var t_acco: String? = null
    var bank_name: String? = null
    var enable_shares: String? = null
}
