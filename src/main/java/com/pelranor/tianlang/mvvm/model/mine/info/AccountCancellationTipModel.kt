package com.pelranor.tianlang.mvvm.model.mine.info

class AccountCancellationTipModel {

    class AccountCancellationApplyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AccountCancellationCheckPwdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
