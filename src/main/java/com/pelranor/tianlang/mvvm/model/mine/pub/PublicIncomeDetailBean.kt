package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

/**
 * 公募我的持仓详情接口的 data：基金、持有金额、累计收益、持有份额
 */
class PublicIncomeDetailBean : Serializable {
    var fund_code: String? = null
    var fund_name: String? = null
    var capital: String? = null
    var income: String? = null
    var shares: String? = null
}
