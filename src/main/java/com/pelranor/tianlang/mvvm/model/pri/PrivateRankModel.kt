package com.pelranor.tianlang.mvvm.model.pri

class PrivateRankModel {

    class PrivateRankCustomBean {
        var optional: String = ""
        var fundCode: String = ""
        var show: String = ""
        var let: String = ""
    }

    class PrivateRankData {
    }

    class PrivateRankReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }
}
