package com.pelranor.tianlang.mvvm.model.mine.info

class RealNameVerifiedResultModel {

    class IdCardReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
