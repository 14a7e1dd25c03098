package com.pelranor.tianlang.model.pub

/**
 * 公募基金代码与内码的对应（pub_fund_innercode表）
 */
class PubFundInnerCode(val fundCode: String, val innerCode: String)
