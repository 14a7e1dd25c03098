package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

/**
 * 公募我的持仓详情：待确认的资金（接口 data.no_confirm_fund）
 */
class PublicIncomeDetailMoneyNoConfirm : Serializable {
    var balance: String? = null
}
