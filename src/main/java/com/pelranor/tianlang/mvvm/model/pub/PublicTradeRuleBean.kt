package com.pelranor.tianlang.mvvm.model.pub

/**
 * 公募交易规则的一步（买入 / 确认 / 查看收益）
 */
class PublicTradeRuleBean {
    var title: String = ""
    var desc: String = ""
}
