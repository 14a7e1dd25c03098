package com.pelranor.tianlang.mvvm.model.pub

/**
 * 交易规则说明：tag 为 [TradeRuleModel.Type] 的名字
 */
data class TradeRuleBean(val tag: String, val content: String)
