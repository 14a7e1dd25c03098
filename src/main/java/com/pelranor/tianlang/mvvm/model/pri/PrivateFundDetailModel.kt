package com.pelranor.tianlang.mvvm.model.pri

class PrivateFundDetailModel {

    class PrivateFundDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivateFundDetailBean? = null
    }

    /** 私募持有：投入本金、参考市值、持有收益与收益率、份额、分红方式 */
    class PrivateFundDetailBean : java.io.Serializable {
        var ensure_amount: String? = null
        var m_value: String? = null
        var income: String? = null
        var rate: String? = null
        var share: String? = null
        var div_mode: String? = null
    }
}
