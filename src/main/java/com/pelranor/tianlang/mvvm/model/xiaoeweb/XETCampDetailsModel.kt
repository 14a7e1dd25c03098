package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETCampDetailsModel {

    class XETCampDetailsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
