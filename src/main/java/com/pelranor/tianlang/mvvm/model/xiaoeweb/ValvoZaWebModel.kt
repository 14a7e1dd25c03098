package com.pelranor.tianlang.mvvm.model.xiaoeweb

class ValvoZaWebModel {

    class ValvoZaWebAccessTokReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class ValvoZaWebLoginReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class ValvoZaWebUserIdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class XETLoginReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
