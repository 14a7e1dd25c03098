package com.pelranor.tianlang.mvvm.model.pri.detail

class OrderPrivateDetailModel {

    class PrivateOrderFileListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateOrderInfoDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
