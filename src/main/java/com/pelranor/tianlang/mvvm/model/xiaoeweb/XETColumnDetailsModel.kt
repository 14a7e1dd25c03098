package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETColumnDetailsModel {

    class ValvoZaTongAuthReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class XETColumnDetailsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class XETGoodDetailsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
