package com.pelranor.tianlang.mvvm.model.pri.detail

class PrivateHoldingDetailModel {

    class PrivateInfoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
