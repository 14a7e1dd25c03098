package com.pelranor.tianlang.mvvm.model.pri.detail

class PrivateHoldingSharesDetailModel {

    class PriHoldingSharesDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
