package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETMemberDetailsModel {

    class XETMemberDetailsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
