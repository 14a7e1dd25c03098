package com.pelranor.tianlang.mvvm.model.pub.detail

/** 重仓股增持 / 减持的一项 */
class HolderStockBean {
    /** 股票名称 */
    var secuAbbr: String = ""
    /** 持股数 */
    var sharesHolding: String = ""
    /** 占净值比 */
    var ratioInNV: String = ""
}
