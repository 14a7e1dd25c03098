package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETCampDetailsModel {

    class XETCampDetailsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
