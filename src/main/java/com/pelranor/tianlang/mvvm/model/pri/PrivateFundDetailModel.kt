package com.pelranor.tianlang.mvvm.model.pri

class PrivateFundDetailModel {

    class PrivateFundDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
