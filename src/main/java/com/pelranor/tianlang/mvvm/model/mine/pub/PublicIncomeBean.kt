package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

/**
 * 公募持仓收益明细列表的一条（接口 data 数组的元素）：某日的收益
 */
class PublicIncomeBean : Serializable {
    var date: String? = null
    var income: String? = null
}
