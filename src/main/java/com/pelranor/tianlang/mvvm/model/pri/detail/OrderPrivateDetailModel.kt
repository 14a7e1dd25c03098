package com.pelranor.tianlang.mvvm.model.pri.detail

class OrderPrivateDetailModel {

    class PrivateOrderFileListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PrivateOrderInfoDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
