package com.pelranor.tianlang.mvvm.model.pri.detail

class PrivateHoldingSharesDetailModel {

    class PriHoldingSharesDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
