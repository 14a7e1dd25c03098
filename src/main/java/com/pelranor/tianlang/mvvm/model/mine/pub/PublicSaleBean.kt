package com.pelranor.tianlang.mvvm.model.mine.pub

/**
 * 卖出/转换列表接口的 data：基金与持有它的各交易账户
 */
class PublicSaleBean {
    var fund_name: String? = null
    var fund_type: String? = null
    var accos: List<PublicSaleAcco>? = null
}
