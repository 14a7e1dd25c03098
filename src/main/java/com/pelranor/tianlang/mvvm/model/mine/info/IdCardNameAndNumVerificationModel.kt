package com.pelranor.tianlang.mvvm.model.mine.info

class IdCardNameAndNumVerificationModel {

    class IdCardNameAndNumVerificationReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
