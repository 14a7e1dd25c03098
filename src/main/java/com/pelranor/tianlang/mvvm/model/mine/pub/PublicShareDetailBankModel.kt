package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

class PublicShareDetailBankModel {

    class PublicShareDetailBankBean : Serializable {
    }

    class PublicShareDetailBankCustomBean : Serializable {
        var confirmDate: String = ""
        var shareAvailable: String = ""
        var expireDate: String = ""
    }

    class PublicShareDetailBankReturn {
        var data: PublicShareDetailBankBean = PublicShareDetailBankBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
