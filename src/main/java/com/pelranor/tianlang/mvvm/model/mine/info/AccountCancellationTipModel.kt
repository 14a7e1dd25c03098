package com.pelranor.tianlang.mvvm.model.mine.info

class AccountCancellationTipModel {

    class AccountCancellationApplyReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class AccountCancellationCheckPwdReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
