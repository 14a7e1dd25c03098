package com.pelranor.tianlang.mvvm.model.mine.membercenter

class MemberCenterModel {

    class OfflineAndSalonReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class UserHasGetLDBReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
