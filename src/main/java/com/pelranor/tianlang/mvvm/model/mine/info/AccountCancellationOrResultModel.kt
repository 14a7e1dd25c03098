package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class AccountCancellationOrResultModel {

    class AccountCancellationReturn {
        var status: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
        var action: String = ""
        var key: String = ""
    }

    class DataBean : Serializable {
        var acco_type: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
