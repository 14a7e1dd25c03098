package com.pelranor.tianlang.mvvm.model.pri

class PrivateFundDetailModel {

    class PrivateFundDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
