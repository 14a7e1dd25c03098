package com.pelranor.tianlang.mvvm.model.login

class ForgotPwdModel {

    class ResetReturn {
        var msg_code: String = ""
        var status: String = ""
        var msg: String = ""
    }
}
