package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

class PublicAssetsNewModel {

    class AssetsNoConfirmReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /** 公募资产 */
    class AssetsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: AssetsData? = null
    }

    class AssetsData : Serializable {
        var total: AssetsTotal? = null
        var funds: ArrayList<Fund>? = null
    }

    /** 总资产、当日收益、持有收益 */
    class AssetsTotal : Serializable {
        var total_capital: String? = null
        var total_day_income: String? = null
        var total_income: String? = null
    }

    /** 持有的一只公募基金 */
    class Fund : Serializable {
        var fund_code: String? = null
        var fund_name: String? = null
    }

    class PublicAssetsCardReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicAssetsComponyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicEstimateDayProfitReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /** 显示的标签：文字与颜色 */
    class TagCustom : Serializable {
        var name: String = ""
        var color: String = ""
    }

    /** 待办数量 */
    class TodoCountReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var count: Int? = null
    }

}
