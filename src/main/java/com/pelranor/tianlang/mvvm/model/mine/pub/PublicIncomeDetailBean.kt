package com.pelranor.tianlang.mvvm.model.mine.pub

/**
 * 公募我的持仓详情接口的 data
 */
class PublicIncomeDetailBean
