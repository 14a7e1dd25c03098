package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

class PublicShareDetailModel {

    class PublicShareDetailBean : Serializable {
    }

    class PublicShareDetailCustomBean : Serializable {
        var tradeAcco: String = ""
        var bankName: String = ""
        var t_acco: String = ""
        var bank_name: String = ""
        var c_share: String = ""
        var u_share: String = ""
        var total_f_share: String = ""
        var shareAll: String = ""
        var shareAvailable: String = ""
        var shareFrozen: String = ""
    }

    class PublicShareDetailReturn {
        var data: PublicShareDetailBean = PublicShareDetailBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
