package com.pelranor.tianlang.mvvm.model.pub

import java.io.Serializable

/**
 * 公募累计收益
 */
class PublicCumulativeIncomeModel {

    /** 累计收益列表 */
    class AllIncomeListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: AllIncomeList? = null
    }

    /** 累计收益合计与各基金的累计收益 */
    class AllIncomeList : Serializable {
        var total_income: String? = null
        var list: ArrayList<ComeInfo>? = null
    }

    /** 单只基金累计收益 */
    class AllIncomeDetailReturn

    /** 单只基金收益信息（data.comeInfo） */
    class ComeInfo : Serializable {
        var fund_code: String? = null
        var fund_name: String? = null
        var income: String? = null
    }
}
