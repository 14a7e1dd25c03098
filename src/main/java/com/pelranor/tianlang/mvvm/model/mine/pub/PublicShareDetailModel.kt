package com.pelranor.tianlang.mvvm.model.mine.pub

class PublicShareDetailModel {

    class PublicShareDetailBean {
    }

    class PublicShareDetailCustomBean {
        var tradeAcco: String = ""
        var bankName: String = ""
        var t_acco: String = ""
        var bank_name: String = ""
        var c_share: CShareBean? = null
        var u_share: UShareBean? = null
        var total_f_share: TotalFShareBean? = null
        var shareAll: String = ""
        var shareAvailable: String = ""
        var shareFrozen: String = ""
    }

    class PublicShareDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class CShareBean {
        var normal: String = ""
    }

    class UShareBean {
        var normal: String = ""
    }

    class TotalFShareBean {
        var normal: String = ""
    }
}
