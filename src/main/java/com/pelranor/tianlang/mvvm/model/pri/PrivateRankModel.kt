package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class PrivateRankModel {

    class PrivateRankCustomBean : Serializable {
        var optional: String = ""
        var fundCode: String = ""
        var show: String = ""
        var let: String = ""
    }

    class PrivateRankData : Serializable {
    }

    class PrivateRankReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }
}
