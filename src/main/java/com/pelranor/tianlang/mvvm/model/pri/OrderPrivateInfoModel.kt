package com.pelranor.tianlang.mvvm.model.pri

class OrderPrivateInfoModel {

    class OrderPrivateListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
