package com.pelranor.tianlang.mvvm.model.pri

class OrderPrivateInfoModel {

    class OrderPrivateListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
