package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETBigColumnDetailsModel {

    class XETBigColumnDetailsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
