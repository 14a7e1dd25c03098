package com.pelranor.tianlang.mvvm.model.mine.pub

class PublicShareDetailBankModel {

    class PublicShareDetailBankBean {
    }

    class PublicShareDetailBankCustomBean {
        var confirmDate: String = ""
        var shareAvailable: String = ""
        var expireDate: String = ""
    }

    class PublicShareDetailBankReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
