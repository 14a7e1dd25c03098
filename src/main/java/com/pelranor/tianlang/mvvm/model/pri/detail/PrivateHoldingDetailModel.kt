package com.pelranor.tianlang.mvvm.model.pri.detail

class PrivateHoldingDetailModel {

    class PrivateInfoReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
