package com.pelranor.tianlang.mvvm.model.mine.info

class IdCardNameAndNumVerificationModel {

    class IdCardNameAndNumVerificationReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
