package com.pelranor.tianlang.mvvm.model.mine.info

class PersonInformationModel {

    class UserInfoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
