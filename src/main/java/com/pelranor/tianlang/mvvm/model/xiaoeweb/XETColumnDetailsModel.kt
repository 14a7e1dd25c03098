package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETColumnDetailsModel {

    class ValvoZaTongAuthReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class XETColumnDetailsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class XETGoodDetailsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
