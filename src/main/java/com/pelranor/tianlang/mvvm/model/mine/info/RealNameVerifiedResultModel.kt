package com.pelranor.tianlang.mvvm.model.mine.info

class RealNameVerifiedResultModel {

    class IdCardReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
