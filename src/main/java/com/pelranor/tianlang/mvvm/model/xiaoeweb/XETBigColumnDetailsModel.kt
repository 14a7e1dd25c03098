package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETBigColumnDetailsModel {

    class XETBigColumnDetailsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
