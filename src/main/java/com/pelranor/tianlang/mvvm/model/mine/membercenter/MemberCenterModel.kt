package com.pelranor.tianlang.mvvm.model.mine.membercenter

class MemberCenterModel {

    class OfflineAndSalonReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class UserHasGetLDBReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
