package com.pelranor.tianlang.mvvm.model.xiaoeweb

class ValvoZaWebModel {

    class ValvoZaWebAccessTokReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class ValvoZaWebLoginReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class ValvoZaWebUserIdReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class XETLoginReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
