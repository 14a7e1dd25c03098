package com.pelranor.tianlang.mvvm.model.mine.info

class PersonInformationModel {

    class UserInfoReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
