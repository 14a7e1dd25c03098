package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETMemberDetailsModel {

    class XETMemberDetailsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
