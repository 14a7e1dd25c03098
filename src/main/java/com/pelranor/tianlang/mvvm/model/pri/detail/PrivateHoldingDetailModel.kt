package com.pelranor.tianlang.mvvm.model.pri.detail

class PrivateHoldingDetailModel {

    class PrivateInfoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivateInfoBean? = null
    }

    /** 私募基金信息 */
    class PrivateInfoBean : java.io.Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var pemet_value: String? = null
        var net_date: String? = null
    }
}
